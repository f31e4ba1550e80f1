/*
 * Insurance-claims menu screen that wires a back button and two entries, each opening another
 * activity. The views are filled by InsurClaimsActivity$$ViewInjector, and the layout comes from
 * getContentViewResId. onCreate sets the texts and routes all three clicks to the shared onClick.
 * TCAgent page tracking starts in onCreate and ends in onDestroy under the same "insur_data"
 * label.
 */
package com.dalribex.chexian.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.InsurlisActivity;
import com.dalribex.chexian.activity.login.PoliceActivity;
import com.dalribex.chexian.base.BaseActivity;
import com.tendcloud.tenddata.TCAgent;

/**
 *
 * 保险理赔
 */
public class InsurClaimsActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The injected fields are package-private because the injector in this package assigns them
     * directly; making them private would break it.
     */
    @InjectView(R.id.nav_back_btn)
    ImageView backBtn;
    //标题
    @InjectView(R.id.nav_titil_text)
    TextView navtitilText;
    //出险历史
    @InjectView(R.id.insure_add)
    TextView insureAdd;
    //查询理赔
    @InjectView(R.id.query_btn)
    Button query_btn;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_insur_claims_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The injected fields are read right after this call, so they must be set by the time it
        // returns.
        super.onCreate(savedInstanceState);
        //数据统计
        TCAgent.onPageStart(this, "insur_data");
        insureAdd.setText(R.string.claims_date_text);
        navtitilText.setText(R.string.insurance_claims_text);
        backBtn.setOnClickListener(this);
        query_btn.setOnClickListener(this);
        insureAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Ids other than the three wired ones fall through without action.
        switch (view.getId()) {
            case R.id.nav_back_btn://返回
                finish();
                break;
            case R.id.query_btn://查询理赔
                Intent intent = new Intent(this, PoliceActivity.class);
                startActivity(intent);
                break;
            case R.id.insure_add://出险历史
                Intent intent1 = new Intent(this, InsurlisActivity.class);
                startActivity(intent1);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //数据统计
        TCAgent.onPageEnd(this, "insur_data");
    }
}
