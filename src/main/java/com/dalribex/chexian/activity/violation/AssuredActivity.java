/*
 * Shows a screen that the user can only leave through the close button, which clears the frame's
 * background and finishes the activity. cloaseBtn is used right after super.onCreate, so by then
 * it must already be bound to R.id.close_btn.
 */
package com.dalribex.chexian.activity.violation;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;

public class AssuredActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.close_btn)
	ImageView cloaseBtn;
	
	
	@InjectView(R.id.base_frame)
	FrameLayout baseFrame;
	
	@Override
	public int getContentViewResId() {
		return R.layout.activity_assured_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cloaseBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			// Resource id 0 removes the frame's background before the activity finishes.
			baseFrame.setBackgroundResource(0);
			finish();
			break;
		}
	}

}
