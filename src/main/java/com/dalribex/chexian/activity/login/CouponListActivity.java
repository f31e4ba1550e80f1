/*
 * Shows a web page in a WebView for the logged-in user, taking the title and link from the MyDatad
 * passed in the launching intent. Before loading, the $uid$ placeholder in the link's query part
 * is replaced with the user's id passed through MyUtils.encryptBASE64. A loading view stays up
 * until the page reports full progress. Inside the page, tel: links open the dialer, jsbridge:
 * links are dropped, and other links load in the same WebView. Page start and end are reported to
 * TCAgent from onCreate and onDestroy.
 */
package com.dalribex.chexian.activity.login;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.MyDatad;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.MyUtils;
import com.tendcloud.tenddata.TCAgent;

/**
 * 我的优惠劵
 */
@SuppressLint("SetJavaScriptEnabled")
public class CouponListActivity extends BaseActivity {
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.coupon_web)
    WebView couponWeb;
    /**
     * The injector calls this from the back button's debouncing click listener.
     */
    @OnClick({R.id.nav_back_btn})
    public void toBack() {
        finish();
    }

    @Override
    public int getContentViewResId() {
        // The injector requires nav_titil_text, nav_back_btn and coupon_web, so this layout must
        // contain all three ids.
        return R.layout.coupon_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UserInfoINLogin userinfo = Constants.getUserInfo();
        // The page start is recorded before the login check, so a screen that closes at once still
        // records a start, and onDestroy records the matching end.
        TCAgent.onPageStart(this, "couponlist_data");
        // With no logged-in user there is no id to put into the link, so the screen closes without
        // loading anything.
        if(userinfo == null) {
            finish();
        } else{
            // This expects a MyDatad under "mode"; a web link without "?" has no query part. Both
            // lookups run before the try, so a missing extra throws here.
            MyDatad date = (MyDatad)getIntent().getSerializableExtra("mode");
            nav_titil_text.setText(date.getTitle());
            String url = date.getWeb_link();
            int queryIndex = url.indexOf("?");
            String baseUrl = queryIndex < 0 ? url : url.substring(0, queryIndex);
            String params = queryIndex < 0 ? "" : url.substring(queryIndex, url.length());
            try {
                showLoadingView(R.string.loading_text);
                // Only the query part is searched, so a $uid$ in the path is left as it is.
                params = params.replace("$uid$", MyUtils.encryptBASE64(userinfo.getId().getBytes()));
                couponWeb.loadUrl(baseUrl + params);
                couponWeb.getSettings().setJavaScriptEnabled(true);
                couponWeb.getSettings().setSaveFormData(true);
                couponWeb.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        // This hides both the loading view shown above and the one shown for each
                        // followed link, and it does so only when progress reaches exactly 100.
                        if (progress == 100) {
                            hideLoadingView();
                        }
                    }

                    // Page alerts appear in a native dialog. Returning true tells the WebView the
                    // alert is handled, and the JsResult is confirmed or cancelled from the dialog
                    // so the page's script can go on.
                    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                        new AlertDialog.Builder(CouponListActivity.this).setTitle("提示信息").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialoginterface, int i) {
                                result.confirm();
                            }
                        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                            public void onCancel(DialogInterface dialoginterface) {
                                result.cancel();
                            }
                        }).show();
                        return true;
                    }


                });
                couponWeb.setOnKeyListener(new View.OnKeyListener() {
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        boolean flag = false;
                        // Back steps through the page history first. Only when the WebView cannot
                        // go back does this return false, which leaves the key to the activity.
                        if (keyCode == KeyEvent.KEYCODE_BACK && couponWeb != null && couponWeb.canGoBack()) {
                            couponWeb.goBack();
                            flag = true;
                        }
                        return flag;
                    }
                });
                couponWeb.setWebViewClient(new WebViewClient() {
                    // HTTP authentication requests are cancelled without asking for credentials.
                    public void onReceivedHttpAuthRequest(WebView webview, HttpAuthHandler handler, String s, String domain) {
                        handler.cancel();
                    }

                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        // This uses contains rather than a prefix test, so any URL with tel:
                        // anywhere in it goes to the dialer.
                        if (url.contains("tel:")) {
                            Intent myIntentDial = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                            startActivity(myIntentDial);
                        } else if (url.contains("jsbridge:")) {
                            // jsbridge: URLs are swallowed
                        } else {
                            // Returning true in every branch stops the WebView's own handling, so
                            // this branch loads the URL itself and shows the loading view again.
                            showLoadingView(R.string.loading_text);
                            view.loadUrl(url);
                        }
                        return true;
                    }
                });
            }catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with onPageStart in onCreate under the same page name.
        TCAgent.onPageEnd(this, "couponlist_data");
    }
}
