/*
 * Shows a poster from the "recomment" extra over a frame and closes itself when there is no poster
 * link. Tapping the poster opens RecommentActivity with the same model when its jump type is not
 * 0. The close button plays an exit animation and finishes when it ends. isFastDoubleClick guards
 * both taps.
 */
package com.dalribex.chexian.activity.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.utils.Util;

public class PageActivity extends BaseActivity {

	@InjectView(R.id.base_frame)
	FrameLayout baseFrame;

	@InjectView(R.id.close_btn)
	ImageView closeBtn;

	@InjectView(R.id.activity_image)
	ImageView activtiyImage;

	private MainPageItemModel model;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_page_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		model = (MainPageItemModel) getIntent().getSerializableExtra(
				"recomment");
		// Without a model or poster link there is nothing to show, so the activity finishes right
		// away.
		if (model != null && model.getPosterLink() != null) {
			Util.showImagForInternet(model.getPosterLink(), activtiyImage, 0);
			activtiyImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A jump type of 0 makes the poster a tap that does nothing.
					if (model.getJumpType() != 0 && !isFastDoubleClick()) {
						Intent intent = new Intent();
						intent.putExtra("recomment", model);
						intent.setClass(PageActivity.this,
								RecommentActivity.class);
						startActivity(intent);
						// The frame's background is cleared before finishing, as on the close
						// path.
						baseFrame.setBackgroundResource(0);
						finish();
					}
				}
			});
			closeBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isFastDoubleClick()) {
						pageOutAnimation();
					}
				}
			});
		} else {
			finish();
		}
	}

	/**
	 * The views are hidden, the background is cleared and the activity finishes only when the exit
	 * animation ends, so the animation is seen in full.
	 */
	private void pageOutAnimation() {
		Animation outAnimation = AnimationUtils.loadAnimation(this,
				R.anim.activity_page_out);
		activtiyImage.startAnimation(outAnimation);
		outAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				activtiyImage.setVisibility(View.GONE);
				closeBtn.setVisibility(View.GONE);
				baseFrame.setBackgroundResource(0);
				finish();
			}
		});
	}
}
