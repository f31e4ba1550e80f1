/*
 * Top bar for a query in progress. inShowLoading slides it in with a spinning icon and status
 * text. outShowLoading stops the spin, shows the result text set through setMsg, and plays the out
 * animation. Each constructor loads the two bar animations and then calls init, which inflates the
 * layout and binds the views with Butter Knife. Both show methods are synchronized on this.
 */
package com.dalribex.chexian.base.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;

public class ViolationsLoadingTopView extends LinearLayout {

	@InjectView(R.id.query_result)
	TextView layoutResult;
	@InjectView(R.id.framelayout)
	FrameLayout frameLayout;
	@InjectView(R.id.loding_imageView)
	ImageView loadingView;
	@InjectView(R.id.querying)
	TextView queryStatus;
	public Animation inAnimation = null;
	public Animation outAnimation = null;

	public ViolationsLoadingTopView(Context context) {
		super(context);
		inAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loadingview_top_ref_in_ani);
		outAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.top_loading_out_ani);
		init();
	}

	public ViolationsLoadingTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loadingview_top_ref_in_ani);
		outAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.top_loading_out_ani);
		init();
	}

	@SuppressLint("NewApi")
	public ViolationsLoadingTopView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		inAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loadingview_top_ref_in_ani);
		outAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.top_loading_out_ani);
		init();
	}

	/**
	 * Inflating with this as root attaches the layout as children and returns this, so inject
	 * binds this view's own fields.
	 */
	private void init() {
		View view = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.activity_loading_top_layout, this);
		ButterKnife.inject(view);
	}

	public synchronized void inShowLoading() {
		setVisibility(View.VISIBLE);
		// Clears a running out animation so the in animation starts from a clean state.
		clearAnimation();
		layoutResult.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
		queryStatus.setVisibility(View.VISIBLE);
		// A new spin animation is loaded on every call, and startAnimation replaces whatever
		// loadingView was running.
		Animation showAnimation = AnimationUtils.loadAnimation(getContext(),
				R.anim.loadingview_ani);
		
		loadingView.startAnimation(showAnimation);
		this.startAnimation(inAnimation);
	}

	public synchronized void outShowLoading() {
		loadingView.clearAnimation();
		clearAnimation();
		layoutResult.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		queryStatus.setVisibility(View.GONE);
		// Visibility stays VISIBLE here; only inShowLoading sets it.
		startAnimation(outAnimation);
	}

	/**
	 * The text only shows once outShowLoading has made layoutResult visible.
	 */
	public void setMsg(CharSequence msg) {
		layoutResult.setText(msg);
	}

}
