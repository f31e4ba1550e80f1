/*
 * Shows a startup advertisement page in a WebView and leads to the main screen when the user
 * leaves. It expects a WelcomResponse in the intent extras under "welcomchs". Its startup URL
 * string is split on commas: the fourth piece becomes the title and the third is the page loaded.
 * Both the back button and the back key start MainActivity and close this screen. The page visit
 * is reported to TCAgent, starting in onCreate and ending in onDestroy.
 */
package com.dalribex.chexian.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.WelcomResponse;
import com.dalribex.chexian.main.MainActivity;
import com.tendcloud.tenddata.TCAgent;

@SuppressLint("InflateParams")
public class AdvertisementActivity extends BaseActivity {
	@InjectView(R.id.advertweb_view)
	WebView advertweb_view;
	@InjectView(R.id.nav_titil_text)
	TextView nav_titil_text;
	@InjectView(R.id.nav_back_btn)
	ImageView nav_back_btn;

	@Override
	public int getContentViewResId() {
		return R.layout.advertisem;
	}

	@SuppressLint({ "SetJavaScriptEnabled", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(this, "advertisement_data");
		Intent intent = this.getIntent();
		// 获取Bundle传递过来的数据
		Bundle bunde = intent.getExtras();
		WelcomResponse welcoms = (WelcomResponse) bunde
				.getSerializable("welcomchs");
		String url = welcoms.getData().getStartupUrl();
		// The string needs at least four comma-separated parts, or indexing urlstrs[3] throws an
		// ArrayIndexOutOfBoundsException.
		String[] urlstrs = url.split(",");
		String pagename = urlstrs[3];
		nav_titil_text.setText(pagename);

		// This looks up the view with the same id that was injected into advertweb_view.
		WebView webview = (WebView) this.findViewById(R.id.advertweb_view);
		WebSettings websettings = webview.getSettings();
		// 覆盖WebView默认通过第三方或系统浏览器打开网页的行为，使网页用WebView打开
		webview.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 使用自己的WebView组件来响应Url加载事件，而不是使用默认浏览器器加载页面
				view.loadUrl(url);

				return false;

			}

		});
		// 启用支持Javascript
		websettings.setJavaScriptEnabled(true);
		// 加载指定页面
		final String fanurl = urlstrs[2];
		webview.loadUrl(fanurl);

		// 处理进度滚动条
		webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				// The loading view is shown on every progress callback and hidden once progress
				// reaches 100.
				showLoadingView(R.string.loading_text);
				if (newProgress == 100) {
					// 网页加载完成
					hideLoadingView();

				}
			}

		});
		nav_back_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				startActivity(new Intent(AdvertisementActivity.this,
						MainActivity.class));
				AdvertisementActivity.this.finish();

			}

		});

	}

	@Override
	public boolean onKeyDown(int Keycode, KeyEvent event) {
		boolean flog = false;
		// The back key always leads to MainActivity rather than to the previous screen. Other keys
		// go to the default handling.
		if (Keycode == KeyEvent.KEYCODE_BACK) {
			// 返回键回到主页
			startActivity(new Intent(AdvertisementActivity.this,
					MainActivity.class));
			AdvertisementActivity.this.finish();

		} else {
			flog = super.onKeyDown(Keycode, event);
		}

		return flog;

	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "advertisement_data");
	}
}
