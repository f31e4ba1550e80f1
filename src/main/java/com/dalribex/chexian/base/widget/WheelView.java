/*
 * Draws a vertical picker: the current item sits at the centre and its neighbours sit above and
 * below it, all shifted by scrollOffset while the wheel turns. Touches go to a GestureDetector. A
 * drag calls scrollWheel directly, while a fling or a tap starts the Scroller, and the stepper
 * runnable passes each frame's Scroller delta to scrollWheel. When a fling runs out, settle()
 * brings the nearest item to the middle. scrollWheel is where pixels become item changes: it folds
 * whole item heights of the offset into currentItem and then wraps or clamps the index.
 * changeCurrentItem tells the listeners about every change, including changes made by
 * setCurrentItem.
 */
package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.dalribex.chexian.base.widget.dialog.adapter.WheelAdapter;
import com.dalribex.chexian.base.widget.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker wheel: its adapter's texts stacked vertically, the current one in the middle between
 * two lines. Dragging or flinging turns it and it settles on the nearest item; a tap above or
 * below the middle turns it by one. A cyclic wheel goes round; otherwise it stops at both ends.
 * Listeners are told of every change of the current item.
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;
	private static final int ITEM_HEIGHT_DP = 40;
	/**
	 * Duration in milliseconds of a settle or tap turn, passed to Scroller.startScroll.
	 */
	private static final int SETTLE_DURATION = 300;

	private WheelAdapter<String> adapter;
	private int currentItem = 0;
	private boolean cyclic = false;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private int itemHeight;
	/**
	 * How far the wheel is turned past the current item, in pixels; positive towards the next item.
	 */
	private int scrollOffset = 0;
	/**
	 * Scroller position at the previous frame. Each animation restarts it at 0, so the stepper
	 * passes only the per-frame difference to scrollWheel.
	 */
	private int lastScrollY;
	/**
	 * True for a settle or tap turn, false for a fling. Only a fling is stopped early at an end of
	 * a non-cyclic wheel, and only a fling is followed by settle().
	 */
	private boolean settling = false;
	private Scroller scroller;
	private GestureDetector gestureDetector;

	private Paint itemPaint;
	private Paint centerPaint;
	private Paint linePaint;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		itemHeight = dp(ITEM_HEIGHT_DP);
		scroller = new Scroller(context);
		gestureDetector = new GestureDetector(context, gestureListener);

		itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		itemPaint.setColor(0xFF999999);
		itemPaint.setTextSize(sp(16));

		centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerPaint.setTextAlign(Paint.Align.CENTER);
		centerPaint.setColor(0xFF333333);
		centerPaint.setTextSize(sp(18));

		linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		linePaint.setColor(0xFFDDDDDD);
		linePaint.setStrokeWidth(Math.max(1, dp(1)));
	}

	public void setAdapter(WheelAdapter<String> adapter) {
		this.adapter = adapter;
		scrollOffset = 0;
		// The index is clamped straight into the new range without going through
		// changeCurrentItem, so no listener hears of this change. With no items it becomes 0.
		if (currentItem >= getItemsCount()) {
			currentItem = Math.max(0, getItemsCount() - 1);
		}
		requestLayout();
		invalidate();
	}

	public WheelAdapter<String> getAdapter() {
		return adapter;
	}

	/**
	 * Makes the item at index current, without animation. A cyclic wheel wraps the index round;
	 * otherwise an index outside the items is ignored.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!cyclic) {
				return;
			}
			// A cyclic wheel wraps the index: with 24 items, -1 becomes 23 and 25 becomes 1.
			index = wrap(index, count);
		}
		// This stops any fling or settle in progress. A stepper that is still posted then finds
		// the Scroller finished and the offset at zero, and does nothing more.
		scroller.forceFinished(true);
		settling = false;
		scrollOffset = 0;
		changeCurrentItem(index);
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * The text of the current item; null when the wheel has no items.
	 */
	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		if (listener != null && !changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private void changeCurrentItem(int index) {
		int old = currentItem;
		currentItem = index;
		if (old != index) {
			// The listeners are iterated over a copy, so a listener that adds listeners during the
			// callback does not disturb the loop.
			for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
				listener.onChanged(this, old, index);
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			int wanted = getPaddingLeft() + getPaddingRight() + widestItem() + dp(32);
			// AT_MOST caps the wanted size at the given limit, and UNSPECIFIED takes the wanted
			// size as it is. The wanted width is the widest text plus 32 dp and the padding.
			width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, width) : wanted;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			// With the default 5 items of 40 dp each, the wheel asks for 200 dp plus its padding.
			int wanted = getPaddingTop() + getPaddingBottom() + itemHeight * visibleItems;
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
		}
		setMeasuredDimension(width, height);
	}

	private int widestItem() {
		int widest = 0;
		int count = getItemsCount();
		// Only the first 100 texts are measured, so later, longer texts do not widen the wheel.
		for (int i = 0; i < count && i < 100; i++) {
			String text = adapter.getItem(i);
			if (text != null) {
				widest = Math.max(widest, (int) Math.ceil(centerPaint.measureText(text)));
			}
		}
		return widest;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
		float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
		int count = getItemsCount();
		if (count > 0) {
			// With 5 visible items, half is 3, so seven slots are drawn. The extra slot at each
			// edge is the item that slides into view while scrollOffset is nonzero.
			int half = visibleItems / 2 + 1;
			for (int i = -half; i <= half; i++) {
				int index = currentItem + i;
				if (index < 0 || index >= count) {
					if (!cyclic) {
						continue;
					}
					index = wrap(index, count);
				}
				String text = adapter.getItem(index);
				if (text == null) {
					continue;
				}
				// A positive offset moves every item up. With an item height of 120 px and an
				// offset of 30, the current item is drawn 30 px above the centre and still uses
				// centerPaint, because that distance is below 60.
				float itemCenter = centerY + i * itemHeight - scrollOffset;
				boolean middle = Math.abs(itemCenter - centerY) < itemHeight / 2f;
				Paint paint = middle ? centerPaint : itemPaint;
				Paint.FontMetrics metrics = paint.getFontMetrics();
				// The ascent is negative, so this moves the baseline down by half the text's
				// height and centres the glyphs on itemCenter.
				float baseline = itemCenter - (metrics.ascent + metrics.descent) / 2;
				canvas.drawText(text, centerX, baseline, paint);
			}
		}
		float top = centerY - itemHeight / 2f;
		float bottom = centerY + itemHeight / 2f;
		canvas.drawLine(getPaddingLeft(), top, getWidth() - getPaddingRight(), top, linePaint);
		canvas.drawLine(getPaddingLeft(), bottom, getWidth() - getPaddingRight(), bottom, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || getItemsCount() == 0) {
			return super.onTouchEvent(event);
		}
		// This keeps a parent from taking over vertical drags that should turn the wheel.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		gestureDetector.onTouchEvent(event);
		int action = event.getAction();
		// Settling happens here only if no fling is running. A fling that this release starts is
		// settled by the stepper once the fling runs out.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
			settle();
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A finger that touches the wheel while it moves stops it where it is.
			if (!scroller.isFinished()) {
				removeCallbacks(stepper);
				scroller.forceFinished(true);
				settling = false;
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the previous position minus the current one, so dragging up gives a
			// positive value and turns the wheel towards the next item.
			scrollWheel((int) distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollY = 0;
			settling = false;
			int range = itemHeight * Math.max(1, getItemsCount());
			// The velocity is negated so that an upward fling also turns towards the next items.
			// The fling's travel is limited to one full lap of item heights in either direction.
			scroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -range, range);
			startStepping();
			return true;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			int centerY = getHeight() / 2;
			// With a height of 600 px and an item height of 120, a tap at y 440 gives 140 / 120,
			// which rounds to 1 step. Taps within half an item of the centre round to 0 and are
			// ignored.
			int steps = Math.round((e.getY() - centerY) / itemHeight);
			if (steps != 0) {
				startSettle(steps * itemHeight - scrollOffset);
			}
			return true;
		}
	};

	/**
	 * Turns the wheel by delta pixels, moving the current item as whole items pass the middle.
	 */
	private void scrollWheel(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		scrollOffset += delta;
		// Integer division truncates towards zero, so the remainder keeps the sign of the offset.
		// With an item height of 120, an offset of 100 plus a delta of 50 moves one item on and
		// leaves 30, and -150 moves one item back and leaves -30.
		int steps = scrollOffset / itemHeight;
		int index = currentItem + steps;
		scrollOffset -= steps * itemHeight;
		if (cyclic) {
			index = wrap(index, count);
		} else {
			// On a non-cyclic wheel, an offset that points past item 0, or past the last item, is
			// dropped. The wheel then stops at that end instead of drawing empty space.
			if (index <= 0) {
				if (index < 0 || scrollOffset < 0) {
					scrollOffset = 0;
				}
				index = 0;
			}
			if (index >= count - 1) {
				if (index > count - 1 || scrollOffset > 0) {
					scrollOffset = 0;
				}
				index = count - 1;
			}
		}
		changeCurrentItem(index);
		invalidate();
	}

	/**
	 * Brings the nearest item to the middle.
	 */
	private void settle() {
		if (scrollOffset == 0) {
			settling = false;
			return;
		}
		// An offset up to half an item returns to the current item, and a larger one goes on to
		// the neighbour. With an item height of 120, an offset of 70 gives a delta of 50, and an
		// offset of -70 gives -50.
		int delta = -scrollOffset;
		if (Math.abs(scrollOffset) > itemHeight / 2) {
			delta = scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset;
		}
		startSettle(delta);
	}

	private void startSettle(int delta) {
		lastScrollY = 0;
		settling = true;
		// Stopping the Scroller first lets a new settle replace a fling or a settle that is still
		// running.
		scroller.forceFinished(true);
		scroller.startScroll(0, 0, 0, delta, SETTLE_DURATION);
		startStepping();
	}

	private void startStepping() {
		// Removing the stepper before posting it keeps at most one stepper queued.
		removeCallbacks(stepper);
		post(stepper);
	}

	/**
	 * Moves a fling or a settling turn on by one frame, until it is over.
	 */
	private final Runnable stepper = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				int y = scroller.getCurrY();
				int delta = y - lastScrollY;
				lastScrollY = y;
				if (delta != 0) {
					scrollWheel(delta);
				}
				// scrollWheel has already clamped the offset to zero at this end, so further fling
				// deltas would change nothing. Stopping the Scroller here lets the next run end
				// the animation.
				if (!settling && !cyclic && (currentItem == 0 || currentItem == getItemsCount() - 1) && scrollOffset == 0) {
					// A fling stopped by an end of the wheel.
					scroller.forceFinished(true);
				}
				// The next step runs on the next animation frame.
				postOnAnimation(this);
			} else if (!settling && scrollOffset != 0) {
				// A fling has run out between two items.
				settle();
			} else {
				settling = false;
			}
		}
	};

	@Override
	protected void onDetachedFromWindow() {
		// A turn cut short rests on its current item.
		removeCallbacks(stepper);
		scroller.forceFinished(true);
		settling = false;
		scrollOffset = 0;
		super.onDetachedFromWindow();
	}

	private static int wrap(int index, int count) {
		// Java's % keeps the sign of the dividend, so -1 % 24 is -1, and adding count makes it 23.
		int r = index % count;
		return r < 0 ? r + count : r;
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private float sp(int value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
	}

	/**
	 * Although this field is declared last, its initializer runs before any constructor body.
	 * onMeasure and onDraw always see at least the default of 5.
	 */
	private int visibleItems = VISIBLE_ITEMS;

	/**
	 * How many items tall the wheel is when its layout leaves the height open.
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}
}
