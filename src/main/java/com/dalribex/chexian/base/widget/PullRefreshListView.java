package com.dalribex.chexian.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh and load-more.
 * <ul>
 * <li>A header row sits at list position 0 (so a row's list position is its adapter index + 1).
 * It is hidden until the list, scrolled to the top, is pulled down; released far enough, it stays
 * open with "refreshing" and PullRefreshListener.onRefresh is called, if setCanRefresh(true).
 * onRefreshComplete closes it.</li>
 * <li>While setCanLoadMore(true), a "load more" footer ends the list. Scrolling to it, or tapping
 * it, calls onLoadMore once until onLoadMoreComplete.</li>
 * </ul>
 * Neither is started while the other runs. startRefresh() opens the header from code.
 */
public class PullRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface PullRefreshListener {
		void onRefresh();

		void onLoadMore();
	}

	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/**
	 * The pull moves the header by half the finger's travel.
	 */
	private static final int RATIO = 2;

	private PullRefreshListener refreshListener;
	private OnScrollListener scrollListener;
	private boolean canRefresh = false;
	private boolean canLoadMore = false;
	private boolean loadingMore = false;
	private int state = DONE;

	private LinearLayout headerView;
	private int headerHeight;
	private TextView headerTipText;
	private TextView headerTimeText;
	private ProgressBar headerProgress;
	private boolean recording = false;
	private float startY;

	private LinearLayout footerView;
	private TextView footerText;
	private ProgressBar footerProgress;
	private boolean footerAdded = false;

	public PullRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullRefreshListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		headerHeight = dp(56);
		headerView = new LinearLayout(context);
		headerView.setOrientation(LinearLayout.VERTICAL);
		LinearLayout headerContent = new LinearLayout(context);
		headerContent.setOrientation(LinearLayout.HORIZONTAL);
		headerContent.setGravity(Gravity.CENTER);
		headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		headerProgress.setVisibility(View.GONE);
		LinearLayout headerTexts = new LinearLayout(context);
		headerTexts.setOrientation(LinearLayout.VERTICAL);
		headerTexts.setGravity(Gravity.CENTER);
		headerTipText = text(context, 15);
		headerTimeText = text(context, 12);
		headerTimeText.setVisibility(View.GONE);
		headerTexts.addView(headerTipText);
		headerTexts.addView(headerTimeText);
		headerContent.addView(headerProgress);
		headerContent.addView(headerTexts);
		headerView.addView(headerContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, headerHeight));
		addHeaderView(headerView, null, false);
		setHeaderTop(-headerHeight);
		updateHeader();

		footerView = new LinearLayout(context);
		footerView.setOrientation(LinearLayout.HORIZONTAL);
		footerView.setGravity(Gravity.CENTER);
		footerView.setMinimumHeight(dp(48));
		footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		footerProgress.setVisibility(View.GONE);
		footerText = text(context, 15);
		footerView.addView(footerProgress);
		footerView.addView(footerText);
		footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		updateFooter();

		super.setOnScrollListener(this);
	}

	private TextView text(Context context, int sp) {
		TextView text = new TextView(context);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
		text.setTextColor(0xFF666666);
		text.setGravity(Gravity.CENTER);
		text.setPadding(dp(8), 0, dp(8), 0);
		return text;
	}

	public void setPullRefreshListener(PullRefreshListener listener) {
		this.refreshListener = listener;
	}

	/**
	 * Whether pulling down refreshes. Turning it off while the header is open closes it.
	 */
	public void setCanRefresh(boolean canRefresh) {
		this.canRefresh = canRefresh;
		if (!canRefresh && state != DONE && state != REFRESHING) {
			state = DONE;
			setHeaderTop(-headerHeight);
			updateHeader();
		}
	}

	/**
	 * Whether the list ends with the "load more" footer.
	 */
	public void setCanLoadMore(boolean canLoadMore) {
		this.canLoadMore = canLoadMore;
		if (canLoadMore && !footerAdded) {
			addFooterView(footerView, null, false);
			footerAdded = true;
		} else if (!canLoadMore && footerAdded) {
			removeFooterView(footerView);
			footerAdded = false;
		}
		updateFooter();
	}

	/**
	 * True while a refresh or a load-more runs.
	 */
	public boolean isLoading() {
		return loadingMore || state == REFRESHING;
	}

	/**
	 * Opens the header and calls onRefresh, as a released pull does; nothing happens when
	 * refreshing is off, already running, a load-more runs, or no listener is set.
	 */
	public void startRefresh() {
		if (!canRefresh || refreshListener == null || state == REFRESHING || loadingMore) {
			return;
		}
		state = REFRESHING;
		setHeaderTop(0);
		updateHeader();
		setSelection(0);
		refreshListener.onRefresh();
	}

	public void onRefreshComplete() {
		state = DONE;
		setHeaderTop(-headerHeight);
		updateHeader();
	}

	public void onLoadMoreComplete() {
		loadingMore = false;
		updateFooter();
	}

	/**
	 * Shows "last updated" with the given time under the header's tip; null hides it.
	 */
	protected void setLastUpdated(String time) {
		if (time == null) {
			headerTimeText.setVisibility(View.GONE);
		} else {
			headerTimeText.setText("最近更新：" + time);
			headerTimeText.setVisibility(View.VISIBLE);
		}
	}

	private void startLoadMore() {
		if (!canLoadMore || refreshListener == null || loadingMore || state == REFRESHING) {
			return;
		}
		loadingMore = true;
		updateFooter();
		refreshListener.onLoadMore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				recording = getFirstVisiblePosition() == 0;
				startY = ev.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (!recording && getFirstVisiblePosition() == 0) {
					recording = true;
					startY = ev.getY();
				}
				if (recording && canRefresh && state != REFRESHING && !loadingMore) {
					int pull = (int) ((ev.getY() - startY) / RATIO);
					if (pull > 0) {
						state = pull >= headerHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH;
						setHeaderTop(pull - headerHeight);
						updateHeader();
					} else if (state != DONE) {
						state = DONE;
						setHeaderTop(-headerHeight);
						updateHeader();
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (state == RELEASE_TO_REFRESH) {
					state = DONE;
					startRefresh();
				} else if (state == PULL_TO_REFRESH) {
					state = DONE;
					setHeaderTop(-headerHeight);
					updateHeader();
				}
				recording = false;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(OnScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && footerAdded && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void setHeaderTop(int top) {
		headerView.setPadding(0, top, 0, 0);
	}

	private void updateHeader() {
		switch (state) {
			case RELEASE_TO_REFRESH:
				headerTipText.setText("松开刷新");
				headerProgress.setVisibility(View.GONE);
				break;
			case REFRESHING:
				headerTipText.setText("正在刷新…");
				headerProgress.setVisibility(View.VISIBLE);
				break;
			default:
				headerTipText.setText("下拉刷新");
				headerProgress.setVisibility(View.GONE);
				break;
		}
	}

	private void updateFooter() {
		if (loadingMore) {
			footerText.setText("正在加载…");
			footerProgress.setVisibility(View.VISIBLE);
		} else {
			footerText.setText("加载更多");
			footerProgress.setVisibility(View.GONE);
		}
	}

	private int dp(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
