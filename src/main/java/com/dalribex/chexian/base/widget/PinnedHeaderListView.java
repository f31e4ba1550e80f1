package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A sectioned ListView whose current section title stays pinned at the top while its rows scroll
 * under it, and is pushed up by the next section's first row. The title view is given by
 * setPinnedHeader; the adapter, a PinnedHeaderAdapter, says for each first visible position
 * whether the title shows and fills it in. The adapter's scroll listener reports the first
 * visible position through controlPinnedHeader.
 */
public class PinnedHeaderListView extends ListView {

	public interface PinnedHeaderAdapter {
		/**
		 * No pinned title (e.g. an empty list).
		 */
		int PINNED_HEADER_GONE = 0;
		/**
		 * The pinned title shows in full.
		 */
		int PINNED_HEADER_VISIBLE = 1;
		/**
		 * The position is the last row of its section: the next section pushes the title up.
		 */
		int PINNED_HEADER_PUSHED_UP = 2;

		int getPinnedHeaderState(int position);

		void configurePinnedHeader(View header, int position, int alpha);
	}

	private static final int MAX_ALPHA = 255;

	private PinnedHeaderAdapter pinnedAdapter;
	private View headerView;
	private boolean headerVisible;
	private int headerViewWidth;
	private int headerViewHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * The view drawn as the pinned section title (it is not a row of the list).
	 */
	public void setPinnedHeader(View view) {
		headerView = view;
		if (headerView != null && headerView.getLayoutParams() == null) {
			headerView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		if (headerView != null) {
			// The title is drawn over the rows, so a faded top edge would show through it.
			setFadingEdgeLength(0);
		}
		requestLayout();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		pinnedAdapter = adapter instanceof PinnedHeaderAdapter ? (PinnedHeaderAdapter) adapter : null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerViewWidth = headerView.getMeasuredWidth();
			headerViewHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerViewWidth, headerViewHeight);
			controlPinnedHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Places and fills the pinned title for the first visible position.
	 */
	public void controlPinnedHeader(int position) {
		if (headerView == null || pinnedAdapter == null) {
			return;
		}
		int state = pinnedAdapter.getPinnedHeaderState(position);
		switch (state) {
			case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
				pinnedAdapter.configurePinnedHeader(headerView, position, MAX_ALPHA);
				if (headerView.getTop() != 0) {
					headerView.layout(0, 0, headerViewWidth, headerViewHeight);
				}
				headerVisible = true;
				break;
			case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
				View firstView = getChildAt(0);
				if (firstView == null) {
					headerVisible = false;
					break;
				}
				int bottom = firstView.getBottom();
				int y;
				int alpha;
				if (bottom < headerViewHeight) {
					y = bottom - headerViewHeight;
					alpha = MAX_ALPHA * (headerViewHeight + y) / Math.max(1, headerViewHeight);
				} else {
					y = 0;
					alpha = MAX_ALPHA;
				}
				pinnedAdapter.configurePinnedHeader(headerView, position, alpha);
				if (headerView.getTop() != y) {
					headerView.layout(0, y, headerViewWidth, headerViewHeight + y);
				}
				headerVisible = true;
				break;
			default:
				headerVisible = false;
				break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (headerVisible && headerView != null) {
			drawChild(canvas, headerView, getDrawingTime());
		}
	}
}
