/*
 * Sets up every screen in the same order: it registers the screen with ActUtil, sets the shared
 * base layout, inflates the subclass's layout into its content area, and only then injects views
 * with ButterKnife. The title bar is filled and made visible by initNavigationBar. Each screen
 * creates one loading dialog on first use and reuses it with new text. onDestroy dismisses that
 * dialog before the screen is removed from ActUtil.
 */
package com.dalribex.chexian.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.ActUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's screens: puts the layout of getContentViewResId() below an optional title
 * bar and injects the views, and gives toasts, the loading view and the dimmed background.
 */
public abstract class BaseActivity extends Activity {
	/** Countdowns of unpaid orders, by list position. */
	public static Map<String, CountDownTimer> buffCountDown = new HashMap<String, CountDownTimer>();
	/**
	 * The activity itself, set first in onCreate.
	 */
	protected Context mContext;
	private Dialog loadingDialog;
	/**
	 * Time in milliseconds of the previous isFastDoubleClick call; 0 before the first call.
	 */
	private long lastClickTime;

	/** Hides the soft keyboard when the user touches outside an input. */
	protected View.OnTouchListener touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			// Returning false leaves the touch unconsumed, so the touched view still handles it.
			return false;
		}
	};

	public abstract int getContentViewResId();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ActUtil.add(this);
		setContentView(R.layout.activity_base);
		// A result of 0 means the screen has no layout of its own: nothing is inflated and no
		// views are injected.
		if (getContentViewResId() != 0) {
			ViewGroup content = (ViewGroup) findViewById(R.id.activity_base_content);
			LayoutInflater.from(this).inflate(getContentViewResId(), content, true);
			// Must follow the inflate; injecting earlier would not find the subclass's views.
			ButterKnife.inject(this);
		}
	}

	@Override
	protected void onDestroy() {
		hideLoadingView();
		ActUtil.remove(this);
		super.onDestroy();
	}

	/** Shows the title bar with the given title and a back button that closes the screen. */
	public void initNavigationBar(int titleRes) {
		ViewGroup bar = (ViewGroup) findViewById(R.id.activity_base_titlebar);
		// Clears any bar from an earlier call, so repeated calls do not stack two bars.
		bar.removeAllViews();
		View nav = LayoutInflater.from(this).inflate(R.layout.nav_title_layout, bar, true);
		((TextView) nav.findViewById(R.id.nav_titil_text)).setText(titleRes);
		nav.findViewById(R.id.nav_back_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bar.setVisibility(View.VISIBLE);
	}

	public UserInfoINLogin getInstans() {
		return Constants.getUserInfo();
	}

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showLoadingView() {
		showLoadingView(R.string.loading_text);
	}

	public void showLoadingView(int resId) {
		showLoadingView(getString(resId));
	}

	public void showLoadingView(String text) {
		// Nothing is shown once the screen is finishing.
		if (isFinishing()) {
			return;
		}
		// Created once and kept; later calls only change the message and show it again. It is not
		// cancelable, so the back key does not close it; hideLoadingView does.
		if (loadingDialog == null) {
			loadingDialog = new Dialog(this);
			loadingDialog.setContentView(R.layout.loading_dialog_view);
			loadingDialog.setCancelable(false);
		}
		((TextView) loadingDialog.findViewById(R.id.framework_loading_message)).setText(text);
		loadingDialog.show();
	}

	public void hideLoadingView() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/** Dims the screen behind a popup (alpha below 1) or restores it (1). */
	public void updateBackground(float alpha) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}

	public boolean isFastDoubleClick() {
		long now = System.currentTimeMillis();
		// Example: calls at 1000 and 1500 ms give 500 < 800, so the result is true. The time is
		// stored on every call, fast or not, so taps every 700 ms keep returning true. The first
		// call compares with 0 and returns false.
		boolean fast = now - lastClickTime < 800;
		lastClickTime = now;
		return fast;
	}
}
