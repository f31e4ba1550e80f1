package com.dalribex.chexian.base.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalribex.chexian.R;

/**
 * The base of the picker dialogs: a top bar with a "previous" button on the left
 * (R.id.fl_dialog_title_previous), a title in the middle and a "next" button on the right
 * (R.id.fl_dialog_title_next), an optional message, and below them the caller's own view. The
 * with.../set... methods return the builder so they can be chained; clicks go to the listeners
 * given, which tell the buttons apart by these ids.
 */
public class NiftyDialogBuilder extends Dialog {

	private Context context;
	private LinearLayout dialogView;
	private LinearLayout titleBar;
	private FrameLayout previousLayout;
	private TextView previousText;
	private TextView titleText;
	private FrameLayout nextLayout;
	private TextView nextText;
	private TextView messageText;
	private FrameLayout customPanel;
	private int windowWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int windowHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	private boolean windowSizeSet = false;
	private int duration = 0;

	public NiftyDialogBuilder(Context context) {
		super(context);
		init(context);
	}

	public NiftyDialogBuilder(Context context, int theme) {
		super(context, theme);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialogView = new LinearLayout(context);
		dialogView.setOrientation(LinearLayout.VERTICAL);
		dialogView.setId(R.id.main);

		titleBar = new LinearLayout(context);
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		titleBar.setId(R.id.title_template);

		previousLayout = new FrameLayout(context);
		previousLayout.setId(R.id.fl_dialog_title_previous);
		previousText = barText(context, R.id.tv_dialog_title_previous_text);
		previousLayout.addView(previousText);

		titleText = new TextView(context);
		titleText.setId(R.id.alertTitle);
		titleText.setGravity(Gravity.CENTER);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		titleText.setSingleLine(true);

		nextLayout = new FrameLayout(context);
		nextLayout.setId(R.id.fl_dialog_title_next);
		nextText = barText(context, R.id.tv_dialog_title_next_text);
		nextLayout.addView(nextText);

		titleBar.addView(previousLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		titleBar.addView(titleText, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		titleBar.addView(nextLayout, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		dialogView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

		View line = new View(context);
		line.setId(R.id.dialog_line);
		line.setBackgroundColor(0xFFDDDDDD);
		dialogView.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));

		messageText = new TextView(context);
		messageText.setId(R.id.message);
		messageText.setPadding(dp(16), dp(12), dp(16), dp(12));
		dialogView.addView(messageText, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		customPanel = new FrameLayout(context);
		customPanel.setId(R.id.customPanel);
		dialogView.addView(customPanel, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(dialogView);
	}

	private TextView barText(Context context, int id) {
		TextView text = new TextView(context);
		text.setId(id);
		text.setGravity(Gravity.CENTER);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		text.setPadding(dp(16), 0, dp(16), 0);
		text.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
		return text;
	}

	/**
	 * The dialog window's size in pixels (or a LayoutParams constant such as WRAP_CONTENT).
	 */
	public NiftyDialogBuilder withDialogWindows(int width, int height) {
		windowWidth = width;
		windowHeight = height;
		windowSizeSet = true;
		getWindow().setLayout(width, height);
		return this;
	}

	public NiftyDialogBuilder withTitle(String title) {
		titleText.setText(title);
		return this;
	}

	/**
	 * Colours are "#RRGGBB" or "#AARRGGBB"; text that is not a colour is ignored.
	 */
	public NiftyDialogBuilder withTitleColor(String color) {
		setColor(titleText, color);
		return this;
	}

	/**
	 * Clicks on the dialog's body (outside the two buttons).
	 */
	public NiftyDialogBuilder setDialogClick(View.OnClickListener listener) {
		dialogView.setOnClickListener(listener);
		return this;
	}

	public NiftyDialogBuilder withPreviousText(String text) {
		previousText.setText(text);
		return this;
	}

	public NiftyDialogBuilder withPreviousTextColor(String color) {
		setColor(previousText, color);
		return this;
	}

	public NiftyDialogBuilder setPreviousLayoutClick(View.OnClickListener listener) {
		previousLayout.setOnClickListener(listener);
		return this;
	}

	public NiftyDialogBuilder withNextText(String text) {
		nextText.setText(text);
		return this;
	}

	public NiftyDialogBuilder withNextTextColor(String color) {
		setColor(nextText, color);
		return this;
	}

	public NiftyDialogBuilder setNextLayoutClick(View.OnClickListener listener) {
		nextLayout.setOnClickListener(listener);
		return this;
	}

	/**
	 * How long, in milliseconds, the dialog takes to appear (fade and grow); 0 shows it at once.
	 */
	public NiftyDialogBuilder withDuration(int duration) {
		this.duration = duration;
		return this;
	}

	/**
	 * The message line's visibility: View.VISIBLE, INVISIBLE or GONE (8).
	 */
	public NiftyDialogBuilder withMessageMiss(int visibility) {
		messageText.setVisibility(visibility);
		return this;
	}

	/**
	 * Puts the view below the top bar, in place of any view set before; the view is taken from
	 * its former parent if it has one.
	 */
	public NiftyDialogBuilder setCustomView(RelativeLayout view, Context context) {
		customPanel.removeAllViews();
		if (view != null) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			customPanel.addView(view, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return this;
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (windowSizeSet) {
			getWindow().setLayout(windowWidth, windowHeight);
		}
		if (duration > 0) {
			AnimationSet appear = new AnimationSet(true);
			appear.addAnimation(new AlphaAnimation(0f, 1f));
			appear.addAnimation(new ScaleAnimation(0.9f, 1f, 0.9f, 1f,
					ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f));
			appear.setDuration(duration);
			dialogView.startAnimation(appear);
		}
	}

	private void setColor(TextView view, String color) {
		if (color == null) {
			return;
		}
		try {
			view.setTextColor(Color.parseColor(color));
		} catch (IllegalArgumentException e) {
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				context.getResources().getDisplayMetrics());
	}
}
