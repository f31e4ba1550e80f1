/*
 * Opens a recommended page, passed in the intent as a MainPageItemModel, inside a WebView. Before
 * loading, the $uid$ placeholder in the page link is replaced with the encoded user id. The page
 * can call showServerMobile through a JavaScript bridge, and that method sends the user to login,
 * the car list or the add-car screen. Clicks on links stay inside the WebView, except tel: links,
 * which open the dialer, and jsbridge: links, which are dropped. A loading view is shown before
 * each load and hidden when progress reaches 100.
 */
package com.dalribex.chexian.activity.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.appkefu.lib.interfaces.KFAPIs;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.activity.violation.AddCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.MyUtils;

import java.util.List;

@SuppressLint({ "SetJavaScriptEnabled", "InflateParams" })
public class RecommentActivity extends BaseActivity {

	private List<DBCarListModel> carInfo;

	@InjectView(R.id.web_recomment)
	WebView recomWebView;
	@InjectView(R.id.nav_titil_text)
	TextView titleText;
	@InjectView(R.id.linear_recomm)
	LinearLayout linearRecomm;

	@InjectView(R.id.nav_back_btn)
	ImageView navBack;
	
	// Back steps through the WebView history first and closes the activity only when there is no
	// earlier page.
	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		if (recomWebView != null && recomWebView.canGoBack()) {
			recomWebView.goBack();
		} else {
			finish();
		}
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_recomment_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		navBack.setOnTouchListener(touch);

		final MainPageItemModel recomm = (MainPageItemModel) getIntent().getSerializableExtra("recomment");
		// Without a "recomment" extra the title is not set, no page loads and no WebView client or
		// bridge is installed.
		if (recomm != null) {
			titleText.setText(recomm.getTitle());
			UserInfoINLogin userInfo = Constants.getUserInfo();
			try {
				// A null user, a null id or the id "0" all count as logged out and substitute the
				// encoding of "0" instead.
				if (userInfo != null && userInfo.getId() != null && !userInfo.getId().equals("0")) {
					recomm.setWebLink(recomm.getWebLink().replace("$uid$", MyUtils.encryptBASE64((userInfo.getId().getBytes()))));
				} else {
					recomm.setWebLink(recomm.getWebLink().replace("$uid$", MyUtils.encryptBASE64("0".getBytes())));
				}
			} catch (Exception e) {}

			showLoadingView(R.string.loading_text);
			recomWebView.loadUrl(recomm.getWebLink());
			recomWebView.getSettings().setJavaScriptEnabled(true);
			recomWebView.getSettings().setSaveFormData(true);

			recomWebView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					// Progress reaches 100 once per page load, so this also hides the loading view
					// shown by shouldOverrideUrlLoading for each new link.
					if (newProgress == 100) {
						hideLoadingView();
					}
				}

				@Override
				public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
					// Returning false leaves the alert to the WebView's default handling.
					return false;
				}

				@Override
				public void onReceivedTitle(WebView view, String title) {
					// recomm is non-null inside this block, so the page's own title is used only
					// when the intent model carried no title.
					if (recomm == null || recomm.getTitle() == null) {
						titleText.setText(title);
					}

				}
			});

			recomWebView.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					boolean r = false;
					// Returning false when there is no history lets the back key reach the
					// activity's normal handling.
					if (keyCode == KeyEvent.KEYCODE_BACK && recomWebView != null && recomWebView.canGoBack()) {
						recomWebView.goBack();
						r = true;
					}
					return r;
				}
			});
			// Exposes this activity's @JavascriptInterface methods to page scripts as the global
			// object "android".
			recomWebView.addJavascriptInterface(this, "android");
			recomWebView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
					// Any HTTP auth challenge is refused, so the request fails instead of
					// prompting the user.
					handler.cancel();
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Every URL is handled here and true is always returned, so the WebView never
					// navigates on its own.
					if (url.contains("tel:")) {
						Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse(url));
						startActivity(myIntentDial);
					} else if (!url.contains("jsbridge:")) {
						showLoadingView(R.string.loading_text);
						view.loadUrl(url);
					}
					return true;
				}
			});
		}
	}

	// Bridge calls run on the WebView's JavaScript thread, not on the UI thread.
	@JavascriptInterface
	public void showServerMobile() {
		// The car list is read again on every call, newest CarSysID first.
		carInfo = CookieDBManager.getInstance().getCarInfo("select * from  cartable  order by  CarSysID  desc", null);
		if (!Constants.hashLogin()) {
			Intent intent = new Intent(this, LoginNewActivity.class);
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_up_in, R.anim.activity_up_out);
		} else if (Constants.hashLogin() && carInfo != null && carInfo.size() != 0) {
			Intent intent = new Intent(RecommentActivity.this, IllegalCarListActivity.class);
			intent.putExtra("key", "my_car");
			intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			startActivity(intent);
		} else if (Constants.hashLogin() && carInfo != null && carInfo.size() == 0) {
			Intent intent = new Intent(RecommentActivity.this, AddCarInfoActivity.class);
			startActivity(intent);
		}

	}

	private PopupWindow popuwind;
	private View pView;

	// pView is inflated once and reused, but each call builds a new PopupWindow and attaches the
	// click listeners again.
	private void initPopuwind() {
		if (pView == null) {
			pView = LayoutInflater.from(this).inflate(R.layout.activity_service_popuwind_layout_to_webview, null);
		}

		popuwind = new PopupWindow(pView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, false);
		LinearLayout onLine = (LinearLayout) pView.findViewById(R.id.on_line_linear);
		onLine.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each option dismisses the popup and clears the content view's animation before
				// it does its own work.
				popuwind.dismiss();
				pView.clearAnimation();
				startChat();
			}
		});

		LinearLayout service = (LinearLayout) pView.findViewById(R.id.service_phone_linear);
		service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
				Intent myIntentDial = new Intent("android.intent.action.DIAL", Uri.parse("tel:4000000000"));
				startActivity(myIntentDial);
			}
		});

		LinearLayout cancelLinear = (LinearLayout) pView.findViewById(R.id.cancel_lin);
		cancelLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popuwind.dismiss();
				pView.clearAnimation();
			}
		});

		// A tap anywhere on the content view outside the option rows also dismisses the popup.
		pView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				popuwind.dismiss();
				pView.clearAnimation();
			}
		});

		popuwind.setContentView(pView);
		// A background drawable must be set for outside touches to reach the popup.
		popuwind.setBackgroundDrawable(new BitmapDrawable());
		popuwind.setOutsideTouchable(true);
		popuwind.setFocusable(false);
	}

	private void startChat() {
	}

	private void setTag() {
		UserInfoINLogin user = Constants.getUserInfo();
		if (user != null) {
			// The nickname tag combines the name and the id, e.g. name "Li" and id 7 give "Li(7)".
			KFAPIs.setTagNickname(user.getNickName() + "(" + user.getId() + ")", this);
			// A sex code of "0" maps to the first label and any other value to the second.
			String sex = user.getSex().equals("0") ? "男" : "女";
			KFAPIs.setTagSex(sex, this);
			KFAPIs.setTagCity(user.getCity(), this);
		}
	}
}
