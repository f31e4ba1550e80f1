/*
 * Draws a funnel outline every frame. While animationStart is true it also draws a blue fill
 * inside the funnel and a falling drop, both driven by progress. startAnimation runs a repeating
 * linear 0-to-1 animator whose updates store progress and redraw. stopAnimation, also called on
 * detaching from the window, cancels the animator, drops it and resets progress, so the next draw
 * shows the outline alone.
 */
package com.dalribex.chexian.base.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * The upload indicator drawn over a certificate picture: a funnel that fills up and drips, over
 * and over, from startAnimation() until stopAnimation(). animationStart tells whether it runs.
 */
public class FunnelLoadingView extends View {

	/**
	 * Length of one fill-and-drip cycle; the animator repeats it without end.
	 */
	private static final long CYCLE_MILLIS = 1200;

	/**
	 * True from startAnimation() until stopAnimation().
	 */
	public boolean animationStart = false;

	private ValueAnimator animator;
	/**
	 * Position in the current cycle, from 0 to 1, written by the animator's updates.
	 */
	private float progress = 0f;
	private Paint outlinePaint;
	private Paint fillPaint;
	private Path funnel = new Path();

	public FunnelLoadingView(Context context) {
		super(context);
		init();
	}

	public FunnelLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FunnelLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outlinePaint.setStyle(Paint.Style.STROKE);
		outlinePaint.setStrokeWidth(dp(2));
		outlinePaint.setColor(0xFFFFFFFF);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(0xFF3598DA);
	}

	/**
	 * Starts the filling loop; calling it while it runs changes nothing.
	 */
	public void startAnimation() {
		if (animator != null && animator.isRunning()) {
			animationStart = true;
			return;
		}
		animationStart = true;
		animator = ValueAnimator.ofFloat(0f, 1f);
		animator.setDuration(CYCLE_MILLIS);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.setInterpolator(new LinearInterpolator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				progress = (Float) animation.getAnimatedValue();
				invalidate();
			}
		});
		animator.start();
	}

	public void stopAnimation() {
		animationStart = false;
		if (animator != null) {
			animator.cancel();
			// Dropped so the next startAnimation builds a new animator.
			animator = null;
		}
		progress = 0f;
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size is 48dp unless the parent's spec fixes or caps it; under AT_MOST, resolveSize
		// takes the smaller value.
		int size = dp(48);
		setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float w = getWidth();
		float h = getHeight();
		// Example in a 100 by 100 px view: size 80, left and top 10, bowl bottom 58, spout
		// half-width 6.4, spout end 74.
		float size = Math.min(w, h) * 0.8f;
		float left = (w - size) / 2;
		float top = (h - size) / 2;
		float bowlBottom = top + size * 0.6f;
		float spoutHalf = size * 0.08f;
		float cx = w / 2;

		funnel.reset();
		funnel.moveTo(left, top);
		funnel.lineTo(left + size, top);
		funnel.lineTo(cx + spoutHalf, bowlBottom);
		funnel.lineTo(cx + spoutHalf, top + size * 0.8f);
		funnel.lineTo(cx - spoutHalf, top + size * 0.8f);
		funnel.lineTo(cx - spoutHalf, bowlBottom);
		funnel.close();

		if (animationStart) {
			// The level rises from the spout to the rim during the first part of each cycle.
			float level = Math.min(1f, progress / 0.8f);
			// With progress 0.4 the level is 0.5 and levelY is 58 - 48 * 0.5 = 34. From progress
			// 0.8 on, the bowl stays full to the rim.
			float levelY = bowlBottom - (bowlBottom - top) * level;
			canvas.save();
			// The rectangle spans the whole width down to the spout end. Clipping to the funnel
			// path keeps only the part inside the shape, spout included.
			canvas.clipPath(funnel);
			canvas.drawRect(left, levelY, left + size, top + size * 0.8f, fillPaint);
			canvas.restore();
			// A drop falls from the spout.
			float dropY = top + size * 0.8f + (h - top - size * 0.8f) * progress;
			// The drop moves linearly from the spout end to the bottom of the view over each
			// cycle, from 74 to 100 in the example.
			canvas.drawCircle(cx, dropY, spoutHalf, fillPaint);
		}
		// Drawn last so the outline sits on top of the fill.
		canvas.drawPath(funnel, outlinePaint);
	}

	private int dp(int value) {
		// Converts dp to pixels for the screen's density, cut to a whole number.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
