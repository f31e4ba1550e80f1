/*
 * Binds a mobile number to the logged-in account. The user enters a number and taps the code
 * button, which checks the number against a pattern, starts a 60 second countdown on the button
 * and asks the server to send an SMS code. The confirm button checks the number, code and
 * password, adds device and channel details, and posts a bind request. On errorCode "0" the cached
 * user info is marked with the number, a local broadcast goes out and the activity finishes. The
 * handler field keeps the code request in flight so that a newer request can cancel the older one.
 */
package com.dalribex.chexian.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.baidupush.BaiduPushUtils;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.RegisterRequest;
import com.dalribex.chexian.http.request.UserloginRequest;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定页面
 */

public class PhoneActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds the handler of the verification code request in flight. Its onPreExecute cancels any
     * earlier handler and stores itself here, and its onFinish sets this back to null.
     */
    private AsyncHttpResponseHandler handler;

    @InjectView(R.id.relay)
    TextView relay;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.tv_verification_new)
    EditText tv_verification_new;
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.tv_phone)
    EditText tv_phone;
    @InjectView(R.id.btn_confirm)
    Button btn_confirm;
    @InjectView(R.id.btn_verification_new)
    Button btn_verification_new;
    @InjectView(R.id.tv_password_shuru)
    EditText tv_password_shuru;
    /**
     * Set by binding just before sending. The success callback reads this field later to record
     * the bound number.
     */
    private String phone;
    private String password;
    private String verifivation;
    private TelephonyManager tm;
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "phone_data");
        nav_titil_text.setText("绑定手机号");
        // The cached user's id, sent as the userId of the bind request.
        id = Constants.getUserInfo().getId();
        nav_back_btn.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        btn_verification_new.setOnClickListener(this);
        relay.setOnClickListener(this);
        // Runs after the listeners above are set, so the listener it gives btn_verification_new
        // replaces this activity as that button's click listener.
        inData();
    }

    // 绑定
    private void binding() {
        // The phone is trimmed, as when its code was asked for. The other two fields are read
        // without trimming, so spaces count toward both the emptiness test and the password length.
        phone = tv_phone.getText().toString().trim();
        password = tv_password_shuru.getText().toString();
        verifivation = tv_verification_new.getText().toString();
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verifivation) && !TextUtils.isEmpty(password)) {
            // Only the length is tested, counted in chars: "abc12" (5) is rejected, "abc123" (6)
            // passes, and 21 chars is rejected.
            if (password.toCharArray().length >= 6 && password.toCharArray().length <= 20) {
                tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                RegisterRequest model = new RegisterRequest();
                model.setPhone(phone);
                model.setUserId(id);
                model.setPassword(password);
                model.setCode(verifivation);
                WifiManager wifiMgr = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
                // A null WifiManager or null connection info leaves the MAC address unset. The
                // request is still sent.
                WifiInfo info = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
                if (info != null) {
                    model.setMacAddr(info.getMacAddress());
                }
                // The SIM operator code goes into the imsi field and the device id into the imei
                // field.
                model.setImsi(tm.getSimOperator());
                model.setImei(tm.getDeviceId());
                model.setChannelId(getResources().getString(R.string.channel_no));
                // The Baidu channel field gets the value BaiduPushUtils reads for the key
                // "api_key".
                model.setBaiduChannelId(BaiduPushUtils.getMetaValue(this,
                        "api_key"));
                APIClient.UseRegisterQuery(model, new AsyncHttpResponseHandler() {
                    private UserInfoINLogin userInfo;

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            // getString throws JSONException if either key is missing. That is
                            // caught and printed, so no toast appears.
                            JSONObject jsonObj = new JSONObject(content);
                            String errorMessage = jsonObj.getString("errorMessage");
                            String errorCode = jsonObj.getString("errorCode");
                            // Success updates the shared user info object in place, sets its check
                            // flag to "1", notifies local receivers of the action string and then
                            // closes this screen.
                            if (errorCode.equals("0")) {
                                userInfo = Constants.getUserInfo();
                                userInfo.setMoblie(phone);
                                Constants.getUserInfo().setCheckMoblie("1");
                                showToast("绑定手机号成功");
                                LocalBroadcastManager.getInstance(PhoneActivity.this).sendBroadcast(
                                        new Intent("com.legen.lebao.action_phoneout"));
                                dofinish();
                            }else{
                                showToast(errorMessage);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                        // The loading view is shown before the request runs and hidden in
                        // onFinish.
                        showLoadingView(R.string.loading_text);
                    }

                    @Override
                    public void onFinish() {
                        hideLoadingView();
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // When offline, a toast is shown only if content is non-null. When online,
                        // a bind failure toast is shown.
                        if (!NetworkUtil.isNetworkConnected(PhoneActivity.this)) {
                            if (content != null) {
                                showToast(R.string.network_error);

                            }
                        } else {
                            showToast("绑定失败，请稍后重试");
                        }
                    }

                });
            } else {
                showToast("密码由6-20位数字或字母组成");
            }
        } else {
            showToast("输入项不能为空");
        }

    }

    private void dofinish() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_verification_new:
            // Reached only while this activity is the button's listener. inData replaces it, and
            // that path also starts the countdown.
            btn_verification_new.setBackgroundColor(getResources().getColor(R.color.smsbutton));
            getVerifyCode();
            break;
        case R.id.btn_confirm:
            binding();
            break;
        case R.id.relay:
            // The relay text opens VerifyActivity on top of this screen.
            Intent intent1 = new Intent(PhoneActivity.this, VerifyActivity.class);
            startActivity(intent1);
            break;
        case R.id.nav_back_btn:
            finish();
            break;
        default:
            break;
        }
    }

    /*
     * 获取验证码
     */
    private void getVerifyCode() {
        // Only emptiness is checked here. When reached through inData, the pattern was checked on
        // the trimmed text, and the trimmed text is what is sent.
        String phoneNumber = tv_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.no_phoneNumber);
        } else {
            doButton();
            UserloginRequest model = new UserloginRequest();
            model.setPhone(phoneNumber);
            if (!TextUtils.isEmpty(phoneNumber)) {
                APIClient.RegisterQuery(model, new AsyncHttpResponseHandler() {
                    @Override
                    protected void onPreExecute() {
                        // Cancels the previous code request through its own cancle method before
                        // this one is registered as the current handler.
                        if (null != PhoneActivity.this.handler) {
                            PhoneActivity.this.handler.cancle();
                        }
                        PhoneActivity.this.handler = this;
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObj = new JSONObject(content);
                            String errorMessage = jsonObj.getString("errorMessage");
                            String errorCode = jsonObj.getString("errorCode");
                            if (errorCode.equals("0")) {

                                showToast("获取短信验证码成功");
                            }else{
                                showToast(errorMessage);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Clears the current handler when the request ends, so a later request has
                        // nothing to cancel.
                        PhoneActivity.this.handler = null;
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // Only an offline failure with non-null content shows a toast. Online
                        // failures are silent here, unlike the bind request.
                        if (!NetworkUtil.isNetworkConnected(PhoneActivity.this)) {
                            if (content != null)
                                showToast(R.string.network_error);
                        }
                    }
                });
            }
        }
    }

    /**
     * Applies the same background color that inData sets just before calling getVerifyCode.
     */
    private void doButton() {
        btn_verification_new.setBackgroundColor(getResources().getColor(R.color.smsbutton));
    }

    /**
     * Counts down on the code button. onTick disables the button and shows whole seconds left, for
     * example 59400 ms / 1000 = 59, giving "59秒". onFinish restores the label, clickability and
     * drawable. The null checks guard against ticks arriving after the views are gone.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }// 参数依次为总时长,和计时的时间间隔

        @Override
        public void onFinish() {// 计时完毕时触发
            if (btn_verification_new != null) {
                btn_verification_new.setText("获取验证码");
                btn_verification_new.setClickable(true);
                btn_verification_new.setBackgroundResource(R.drawable.verificationbackground);
            }

        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            if (btn_verification_new != null) {

                btn_verification_new.setClickable(false);
                btn_verification_new.setText(millisUntilFinished / 1000 + "秒");
            }

        }
    }

    /**
     * Created in inData and cancelled in onDestroy, so no tick touches the button after the
     * activity is destroyed.
     */
    private TimeCount time;

    @Override
    protected void onDestroy() {
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        // Ends the analytics page started in onCreate under the same name, "phone_data".
        TCAgent.onPageEnd(this, "phone_data");
    }

    private void inData() {
        // A total of 60000 ms with a tick every 1000 ms gives about 60 updates of the button
        // label.
        time = new TimeCount(60000, 1000);
        btn_verification_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String myphone = tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(myphone)) {
                    showToast("请输入手机号");
                } else {
                    // matches needs the whole string to fit: 11 digits, a 1 first, then one of 3,
                    // 5, 7 or 8. "13812345678" passes, "12812345678" fails, and the 10-digit
                    // "1381234567" fails.
                    String telNum = "[1][3578]\\d{9}";
                    if (!myphone.matches(telNum)) {
                        showToast("电话号码不正确");

                    } else {
                        btn_verification_new.setBackgroundColor(getResources().getColor(R.color.smsbutton));
                        // The countdown starts before the request is sent, so it runs even if the
                        // request fails. Its ticks keep the button unclickable until it ends.
                        time.start();
                        getVerifyCode();
                    }
                }
            }
        });
    }

    @Override
    public int getContentViewResId() {
        // The layout BaseActivity inflates for this screen.
        return R.layout.activity_phone;
    }

}
