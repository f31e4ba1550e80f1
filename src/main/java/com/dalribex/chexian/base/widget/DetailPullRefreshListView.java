package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull-to-refresh list of the order, car and insurer screens: a PullRefreshListView whose
 * header also shows when the list was last refreshed (given to onRefreshComplete). Its rows start
 * at list position 1, after the header.
 */
public class DetailPullRefreshListView extends PullRefreshListView {

	public DetailPullRefreshListView(Context context) {
		super(context);
	}

	public DetailPullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DetailPullRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Closes the header, which from now on shows the given refresh time (e.g.
	 * DateUtils.getFomatDated()).
	 */
	public void onRefreshComplete(String date) {
		setLastUpdated(date);
		onRefreshComplete();
	}
}
