/*
 * Requests a WeChat prepay order from the backend when the pay button is pressed and hands the
 * result to the WeChat client. The IWXAPI is created with the activity instance and registered in
 * onCreate. getOrderInfo posts through APIClient, parses the JSON reply with Gson, and copies its
 * fields into a PayReq that msgApi sends.
 */
package com.dalribex.chexian.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.response.WXPayResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class PayActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.pay)
    Button payBtn;
    /**
     * Created in the field initializer, so it exists when onCreate and the response callback run.
     */
    final IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    public int getContentViewResId() {
        return R.layout.activity_pay_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payBtn.setOnClickListener(this);
        msgApi.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 向后台发送获取微信预支付信息
     */
    private void getOrderInfo() {
        // The callbacks run when the async request completes; only the success path acts.
        AsyncHttpResponseHandler response = new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, String s) {
                try {
                    Gson json = new Gson();
                    WXPayResponse type = json.fromJson(s, WXPayResponse.class);
                    PayReq req = new PayReq();
                    req.appId = type.getAppid();
                    req.partnerId = type.getPartnerid();
                    req.prepayId = type.getPrepayid();
                    // The package value is a fixed string, not taken from the server reply.
                    req.packageValue = "Sign=WXPay";
                    req.nonceStr = type.getNoncestr();
                    req.timeStamp = type.getTimestamp();
                    req.sign = type.getSign();
                    // The app is registered again before each send, on top of the registration in
                    // onCreate.
                    msgApi.registerApp("YOUR_WX_APP_ID");
                    msgApi.sendReq(req);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast(R.string.date_error);
                }

            }

            // Network failures are ignored, so the user gets no feedback in that case.
            @Override
            public void onFailure(Throwable throwable, String s) {
            }
        };
        // No request parameters are passed; the order details come back entirely from the server.
        APIClient.appPayMethod(null, response);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay://支付
                //提交生成订单
                getOrderInfo();
                break;
        }
    }
}
