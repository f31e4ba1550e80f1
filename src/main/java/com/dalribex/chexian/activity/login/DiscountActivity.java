/*
 * A screen with a title bar and back button over the mywebview layout. Apart from the base setup,
 * it only reports page start and end to TCAgent under discount_data.
 */
package com.dalribex.chexian.activity.login;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

public class DiscountActivity extends BaseActivity{
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    /**
     * Closes the screen; the injector's debouncing listener on nav_back_btn calls this.
     */
    @OnClick(R.id.nav_back_btn) public void onBack(){finish();}

    public int getContentViewResId(){
 return R.layout.mywebview;
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "discount_data");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "discount_data");
    }
}
