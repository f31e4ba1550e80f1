/*
 * Shows a remote help page in a WebView with JavaScript enabled, under a title chosen by the
 * launching intent's "for" extra; the back button finishes the screen.
 */
package com.dalribex.chexian.activity.violation;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;

/**
 * 功能描述：帮助界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class HelpActivity extends BaseActivity {

	@InjectView(R.id.help_web)
	WebView webView;
	@InjectView(R.id.nav_titil_text)
	TextView titlText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String flag = getIntent().getStringExtra("for");
		// Only the exact value "setting" selects the usage-help title; a missing or different
		// value shows the FAQ title.
		if (flag != null && flag.equals("setting")) {
			titlText.setText(R.string.use_help);
		} else {
			titlText.setText(R.string.faq_text);
		}

		webView.loadUrl("http://app.helpdesk.example/static/app/help.jsp");
		webView.getSettings().setJavaScriptEnabled(true);
		// The progress callback is left empty, so no loading progress is shown.
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}
		});
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_help_layout;
	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

}
