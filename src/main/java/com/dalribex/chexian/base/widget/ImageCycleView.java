/*
 * setImageResources builds one page and one dot per item, then starts cycling. While cycling is
 * true, a runnable posted on the handler every CYCLE_TIME ms moves the pager on by one. Every page
 * change, whether by the runnable or by swiping, comes back through onPageSelected, which marks
 * the selected page's dot. pushImageCycle stops the loop by clearing the flag and removing the
 * pending runnable.
 */
package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalribex.chexian.R;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * The home banner: one image a poster in the given pager, a dot each in the dot group, turning
 * to the next poster every few seconds while started.
 */
public class ImageCycleView implements ViewPager.OnPageChangeListener {
	/**
	 * Delay in milliseconds between page turns.
	 */
	private static final int CYCLE_TIME = 3000;
	private final Context context;
	private final ViewPager pager;
	private final LinearLayout dotGroup;
	private final Handler handler = new Handler();
	/**
	 * One dot per item, its index matching the page position; null until setImageResources.
	 */
	private ImageView[] dots;
	private boolean cycling;

	private final Runnable next = new Runnable() {
		@Override
		public void run() {
			// With one item or none there is nothing to turn to, and the runnable is not posted
			// again, so the loop ends.
			if (cycling && dots.length > 1) {
				// Wraps after the last page: with 3 items, page 2 turns to (2 + 1) % 3 = 0.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % dots.length);
				handler.postDelayed(this, CYCLE_TIME);
			}
		}
	};

	public ImageCycleView(Context context, ViewPager pager, LinearLayout dotGroup) {
		this.context = context;
		this.pager = pager;
		this.dotGroup = dotGroup;
	}

	public void setImageResources(final List<MainPageItemModel> items, final ImageCycleViewListener listener) {
		dotGroup.removeAllViews();
		dots = new ImageView[items.size()];
		for (int i = 0; i < items.size(); i++) {
			dots[i] = new ImageView(context);
			dots[i].setImageResource(i == 0 ? R.drawable.indicators_now : R.drawable.indicators_default);
			dotGroup.addView(dots[i]);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return items.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView image = new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(items.get(position).getPosterLink(), image);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onImageClick(position, v);
					}
				});
				container.addView(image);
				return image;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(this);
		startImageCycle();
	}

	public void startImageCycle() {
		// Removes any pending runnable first, so calling start twice still leaves a single loop
		// rather than two that turn pages twice as fast.
		pushImageCycle();
		cycling = true;
		handler.postDelayed(next, CYCLE_TIME);
	}

	public void pushImageCycle() {
		cycling = false;
		handler.removeCallbacks(next);
	}

	public void destroyReciver() {
		pushImageCycle();
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[i].setImageResource(i == position ? R.drawable.indicators_now : R.drawable.indicators_default);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
