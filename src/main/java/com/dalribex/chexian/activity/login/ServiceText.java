/*
 * Shows the registration agreement as a web page. onCreate wires the back button to close the
 * screen, sets the title, turns on zoom and JavaScript for the WebView, and loads the agreement
 * page. A WebChromeClient calls showLoadingView on each progress update and hides it once progress
 * reaches 100.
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

/*
 * 注册ServiceText*/
public class ServiceText extends BaseActivity {
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.myweb)
    WebView myweb;
    @Override
    public int getContentViewResId() {
        return R.layout.service_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        nav_back_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        nav_titil_text.setText("注册协议");
        // The same myweb view is fetched again here by its id and configured through this local
        // reference.
        WebView wv = (WebView)findViewById(R.id.myweb);
        WebSettings wSet = wv.getSettings();
        wv.getSettings().setBuiltInZoomControls(true); //设置支持缩放
        wv.getSettings().setSupportZoom(true);
        // JavaScript is enabled before loadUrl, so the page's scripts can run on its first load.
        wSet.setJavaScriptEnabled(true);
        wv.loadUrl("http://app.insurer.example/static/app/agreement.jsp");

        //加载进度提示
        wv.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // showLoadingView is called on every progress update; only the update with
                // progress 100 hides it.
                showLoadingView(R.string.loading_text);
                if(newProgress == 100){
                    hideLoadingView();
                }

            }


        });

    }


}
