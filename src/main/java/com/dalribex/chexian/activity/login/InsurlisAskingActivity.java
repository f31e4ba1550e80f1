/*
 * Shows a web page chosen by the InsuranceResponse passed in the starting intent: the first
 * XUBAO_CONFIG entry supplies both the link and the title text. The page loads in a WebView with
 * JavaScript and zoom enabled, and a loading view covers it until the page reports full progress.
 * The back button finishes the activity.
 */
package com.dalribex.chexian.activity.login;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.InsuranceResponse;

public class InsurlisAskingActivity extends BaseActivity {

    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;

    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;


    @Override
    public int getContentViewResId() {
        return R.layout.insurlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs extras holding an InsuranceResponse under the key isturl. With no extras
        // getExtras() returns null and this line throws; a value of another type under that key
        // fails the cast.
        InsuranceResponse response = (InsuranceResponse) getIntent().getExtras().getSerializable("isturl");
        nav_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InsurlisAskingActivity.this.finish();
            }
        });
        // With no data nothing below runs: the title stays unset and no page loads.
        if (response.getData() != null) {
            // Only the first config entry is used; an empty list throws here.
            String urlstr = response.getData().getXUBAO_CONFIG().get(0).getWebLink();
            String strtitl = response.getData().getXUBAO_CONFIG().get(0).getTitle();
            nav_titil_text.setText(strtitl);
            WebView mWebView = (WebView) findViewById(R.id.insurlweb_view);
            WebSettings wSet = mWebView.getSettings();
            mWebView.getSettings().setBuiltInZoomControls(true);
            mWebView.getSettings().setSupportZoom(true);

            wSet.setJavaScriptEnabled(true);
            // The loading view is shown before the request starts; the WebChromeClient set next is
            // what hides it.
            showLoadingView(R.string.loading_text);
            mWebView.loadUrl(urlstr);
            mWebView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // Hidden once loading reaches 100.
                    if (newProgress == 100) {
                        hideLoadingView();
                    }
                }
            });
        }
    }
}
