/*
 * Shows the registration agreement page in a WebView under a fixed title, with a back button that
 * closes the screen. A loading view stays up while the page loads.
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

public class ServiceTextActivity extends BaseActivity{
	@InjectView(R.id.myweb)
	 WebView myweb;
	@InjectView(R.id.nav_back_btn)
	ImageView nav_back_btn;
	@InjectView(R.id.nav_titil_text)
	TextView nav_titil_text;
	@Override
	public int getContentViewResId() {
		return R.layout.service_text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The injected views are used straight after super.onCreate, so they must already be bound
		// by that point.
		nav_back_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				ServiceTextActivity.this.finish();
			}
		});
		nav_titil_text.setText("注册协议");
		WebView webView = (WebView)findViewById(R.id.myweb);  
        //启用支持javascript 
        WebSettings mSettings  = webView.getSettings();  
        // JavaScript is enabled before loadUrl, so the page's scripts run from its first load.
        mSettings.setJavaScriptEnabled(true);
        webView.loadUrl("http://app.carapp.example/static/app/agreement.jsp");  
        // 设置WebChromeClient对象  
        webView.setWebChromeClient(new WebChromeClient(){
        	//通过一个ＷebChromeClient来监听webview处理过程中的事件回调
        	@Override
        	public void onProgressChanged(WebView view, int newProgress) {
        		super.onProgressChanged(view, newProgress);
        		//newProgress是实现的进度    当newProgress==100时 说明网页加载完成
        		showLoadingView(R.string.loading_text);
        		// showLoadingView runs on every progress report, and only a report of exactly 100
        		// hides it, so the loader stays up until the final callback.
        		if (newProgress == 100) {
        			hideLoadingView();
				}
        	}
        	
        });
	}
}
