/*
 * Shows a fixed help page in a web view under a titled bar with a back arrow. onCreate sets the
 * title, turns on zoom and JavaScript, shows a loading view and starts loading the page. The
 * chrome client hides the loading view, and the back arrow closes the screen.
 */
package com.dalribex.chexian.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;

public class VerifyActivity extends BaseActivity{
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.myweb_view)
    WebView myweb_view;
    @Override
    public int getContentViewResId() {
        return R.layout.activity_verify;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nav_titil_text.setText("收不到验证码");
        // Looks up the same id that was injected into myweb_view, so this local and the field
        // refer to the same view.
        WebView webView = (WebView) findViewById(R.id.myweb_view);
        WebSettings wSet=webView.getSettings();
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        wSet.setJavaScriptEnabled(true);
        // The loading view is shown before the load starts and is hidden in the first
        // onProgressChanged callback, so it goes away at the first progress report rather than
        // when the page completes.
        showLoadingView(R.string.loading_text);
        webView.loadUrl("http://app.carinsure.example/static/app/help.jsp");
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                hideLoadingView();
            }
        });
        nav_back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
