package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

import com.dalribex.chexian.http.request.DBCarTypeListModel;

/**
 * The letter bar beside the car brand list: A to Z drawn top to bottom. Touching or sliding over
 * a letter scrolls the ListView given to setListView to the first row of that letter's section,
 * as the list's adapter (a SectionIndexer, like CarTypeAdapter) tells it; a letter without brands
 * leaves the list where it is.
 */
public class SideBarView extends View {

	private static final char[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

	private ListView listView;
	private Paint paint;
	private int touchedIndex = -1;

	public SideBarView(Context context) {
		super(context);
		init();
	}

	public SideBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SideBarView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
	}

	public void setListView(ListView listView) {
		this.listView = listView;
	}

	/**
	 * A narrow bar unless the layout gives it a width.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
		setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touchedIndex >= 0) {
			canvas.drawColor(0x22000000);
		}
		float letterHeight = letterHeight();
		float x = getWidth() / 2f;
		Paint.FontMetrics metrics = paint.getFontMetrics();
		for (int i = 0; i < LETTERS.length; i++) {
			paint.setColor(i == touchedIndex ? 0xFF3598DA : 0xFF666666);
			float centerY = getPaddingTop() + letterHeight * i + letterHeight / 2;
			canvas.drawText(String.valueOf(LETTERS[i]), x, centerY - (metrics.ascent + metrics.descent) / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			touchedIndex = -1;
			invalidate();
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
		index = Math.max(0, Math.min(LETTERS.length - 1, index));
		if (index != touchedIndex) {
			touchedIndex = index;
			scrollToLetter(LETTERS[index]);
			invalidate();
		}
		return true;
	}

	private float letterHeight() {
		return Math.max(1f, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) LETTERS.length);
	}

	/**
	 * Selects the first row of the letter's section in the list.
	 */
	private void scrollToLetter(char letter) {
		if (listView == null || listView.getAdapter() == null) {
			return;
		}
		ListAdapter adapter = listView.getAdapter();
		int headers = 0;
		if (adapter instanceof HeaderViewListAdapter) {
			headers = listView.getHeaderViewsCount();
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		if (!(adapter instanceof SectionIndexer)) {
			return;
		}
		int position = ((SectionIndexer) adapter).getPositionForSection(letter);
		if (position < 0) {
			return;
		}
		// CarTypeAdapter answers the position after the section's first row; step back onto it.
		if (position > 0 && letter == sectionLetter(adapter.getItem(position - 1))) {
			position--;
		}
		if (position >= adapter.getCount()) {
			position = adapter.getCount() - 1;
		}
		listView.setSelection(position + headers);
	}

	/**
	 * The upper-case section letter of a row, or 0 when it has none.
	 */
	private char sectionLetter(Object item) {
		if (item instanceof DBCarTypeListModel) {
			String flag = ((DBCarTypeListModel) item).getGroupFlag();
			if (flag != null && flag.trim().length() > 0) {
				return Character.toUpperCase(flag.trim().charAt(0));
			}
		}
		return 0;
	}
}
