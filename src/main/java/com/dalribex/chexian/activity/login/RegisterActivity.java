/*
 * Registration screen: the user enters a phone number, an SMS code and a password, ticks the
 * agreement box and submits with the confirm button. Tapping the code button checks the number,
 * starts a 60-second TimeCount that locks the button and shows the seconds left, then asks the
 * server to send a code through getVerifyCode. nextStep validates the form, adds device details
 * and channel ids to a RegisterRequest and posts it. handler tracks whichever request is in
 * flight. onClick routes taps on the confirm, back, agreement-text and textView1 views.
 */
package com.dalribex.chexian.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.baidupush.BaiduPushUtils;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.RegisterRequest;
import com.dalribex.chexian.http.request.UserloginRequest;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

// 注册界面
public class RegisterActivity extends BaseActivity implements OnClickListener {

    /**
     * Not injected; onCreate finds these by id, and inData needs btn_verification already set.
     */
    private Button btn_confirm, btn_verification;
    private CheckBox cb_agree;
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;// 标题内容
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;// 返回按钮
    @InjectView(R.id.tv_service)
    TextView tv_service;// 服务条款
    private EditText tv_phone, tv_verification, tv_password;
    private TelephonyManager tm;
    /**
     * Shared by the code request and the registration request, so starting either one cancels
     * whichever is still pending.
     */
    private AsyncHttpResponseHandler handler;
    @InjectView(R.id.textView1)
    TextView textView1;
    /**
     * Created in inData and cancelled in onDestroy.
     */
    private TimeCount time;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "register_data");// 统计
        // These views are found by hand because they carry no @InjectView; the phone field uses
        // the id tv_phone2.
        tv_phone = (EditText) findViewById(R.id.tv_phone2);// 电话号输入
        tv_verification = (EditText) findViewById(R.id.tv_verification);// 验证码输入
        tv_password = (EditText) findViewById(R.id.tv_password);// 密码输入
        cb_agree = (CheckBox) findViewById(R.id.cb_agree);// 同意协议选择框
        btn_verification = (Button) findViewById(R.id.btn_verification);// 获取验证码按钮
        btn_confirm = (Button) findViewById(R.id.btn_confirm);// 确认按钮
        textView1.setOnClickListener(this);
        nav_back_btn.setOnTouchListener(touch);// 返回按钮背景
        btn_confirm.setOnTouchListener(touch);// 确定按钮背景
        nav_titil_text.setText("注册保驾");
        nav_back_btn.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_phone.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The second call replaces the first, so the phone field ends up as TYPE_CLASS_PHONE.
        tv_phone.setInputType(InputType.TYPE_CLASS_PHONE);
        tv_service.setOnClickListener(this);
        // Must run after btn_verification is found above, because inData attaches its listener to
        // it.
        inData();

    }

    // 确认按钮动作
    private void nextStep() {
        String phoneNumber = tv_phone.getText().toString();// 电话号码
        String verfyCode = tv_verification.getText().toString();// 验证码
        String password = tv_password.getText().toString();// 密码
        if (password != null) {
            // An unticked agreement box stops the attempt before any other check runs.
            if (cb_agree.isChecked()) {

            } else {
                showToast("必须同意协议条款才能注册");
                return;
            }

            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verfyCode)
                    && !TextUtils.isEmpty(password)) {

            } else {
                showToast("输入项不能为空");
                return;
            }
            // 密码长度
            if (password.length() < 6 || password.length() > 20) {
                // Length counts chars, so "abc12" (5) is rejected and anything from 6 to 20 chars
                // inclusive passes.
                showToast("密码由6-20位数字和字母组成");
                return;
            } else {

            }
            // 密码只能为数字，字母，字母+数字
            String s = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";// 只能是字母，数字
            // Any character outside the ASCII letters and digits ends the attempt with a toast.
            char[] charArray = password.toCharArray();// 密码转换数组
            for (int i = 0; i < charArray.length; i++) {
                if (s.indexOf(charArray[i]) == -1) {
                    showToast("密码由6-20位数字和字母组成");
                    return;
                } else {

                }
            }

            // tm is fetched only here, just before its values go into the request.
            tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            RegisterRequest model = new RegisterRequest();
            model.setPhone(phoneNumber);
            model.setCode(verfyCode);
            model.setPassword(password);
            // The MAC address is set only when both the WifiManager and its connection info are
            // present; otherwise the model field is left unset.
            WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = (null == wifiMgr ? null : wifiMgr
                    .getConnectionInfo());
            if (null != info) {
                model.setMacAddr(info.getMacAddress());
            }
            // The imsi field receives the getSimOperator() value, and imei receives getDeviceId().
            model.setImsi(tm.getSimOperator());
            model.setImei(tm.getDeviceId());
            model.setChannelId(getResources().getString(R.string.channel_no));
            // The Baidu channel id is whatever BaiduPushUtils.getMetaValue returns for the key
            // "api_key".
            model.setBaiduChannelId(BaiduPushUtils
                    .getMetaValue(this, "api_key"));
            if (TextUtils.isEmpty(phoneNumber)
                    || TextUtils.isEmpty(verfyCode)
                    || TextUtils.isEmpty(password)) {
                Toast.makeText(
                        UIUtils.getContext(),
                        UIUtils.getResource().getString(
                                R.string.empty_username_verify_code),
                        Toast.LENGTH_SHORT).show();

                return;
            } else {
                // Registration accepts only 11 digits starting with 13, 15, 17 or 18, e.g.
                // 13812345678, the same as the code button.
                String telNum = "[1][3578]\\d{9}";
                if (phoneNumber.matches(telNum)) {
                    APIClient.UseRegisterQuery(model,new AsyncHttpResponseHandler() {
                        @Override
                        protected void onPreExecute() {
                            // Cancels a pending code request or an earlier registration before
                            // this one takes over handler.
                            if (handler != null) {
                                handler.cancle();
                            }
                            handler = this;

                            // A loading view is shown only for registration; the code request
                            // shows none.
                            showLoadingView(R.string.loading_text);
                        }
                        @Override
                        public void onFinish() {
                            handler = null;
                            hideLoadingView();

                        }
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            JSONObject jsonObj;
                            try {
                                jsonObj = new JSONObject(content);
                                // A reply without errorMessage or errorCode throws here, which
                                // lands in the catch and shows no toast.
                                String errorMessage = jsonObj.getString("errorMessage");
                                // 请求成功
                                if (jsonObj.getString("errorCode").equals("0")) {

                                    showToast("注册成功");
                                    try {
                                        // Thread.sleep takes milliseconds, so this pauses for 3 ms
                                        // before closing the screen.
                                        Thread.sleep(3);
                                        finish();

                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                } else {

                                    // The server's own message is shown and the screen stays open
                                    // for another try.
                                    showToast(errorMessage);
                                    back();

                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        private void back() {

                        }

                        @Override
                        public void onFailure(Throwable error, String content) {
                            // When offline, a toast is shown only if the body is exactly
                            // "can't resolve host". When online, every failure shows a toast.
                            if (!NetworkUtil.isNetworkConnected(RegisterActivity.this)) {

                                if (content != null && content.equals("can't resolve host")){
                                    showToast(R.string.network_error);

                                }

                            } else {
                                showToast("联网失败");
                            }
                        }


                    });

                } else {
                    showToast("手机号码格式不正确");
                    return;
                }

            }

        } else {
            return;
        }
    }

    // 发送验证码API
    private void getVerifyCode() {

        // The trimmed number is sent, so spaces around it never reach the server.
        String phoneNumber = tv_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            showToast(R.string.no_phoneNumber);
            return;
        } else {

        }
        // A UserloginRequest is used to carry only the phone number for the code request.
        UserloginRequest model = new UserloginRequest();
        model.setPhone(phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            return;
        } else {
            APIClient.RegisterQuery(model,new AsyncHttpResponseHandler() {

                @Override
                protected void onPreExecute() {
                    // Cancels any pending request; unlike registration, this request shows no
                    // loading view.
                    if (handler != null) {
                        handler.cancle();
                    }
                    handler = this;
                }

                @Override
                public void onFinish() {
                    handler = null;
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    JSONObject jsonObj;
                    try {
                        jsonObj = new JSONObject(content);
                        String errorMessage = jsonObj
                                .getString("errorMessage");
                        // 获取验证码成功
                        if (jsonObj.getString("errorCode").equals("0")) {
                            // On success the button is recoloured by doButton while the countdown
                            // started in inData keeps running.
                            showToast("获取短信验证码成功");
                            doButton();
                        } else {
                            // On a server error the countdown is not stopped, so the button stays
                            // locked until it ends.
                            showToast(errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // Every failure shows the same text, whether or not the device is online.
                    showToast("联网失败");
                }

            });
        }

    }

    /**
     * Applies the same smsbutton colour that the listener set before sending; TimeCount.onFinish
     * later restores the drawable background.
     */
    private void doButton() {
        btn_verification.setBackgroundColor(getResources().getColor(
                R.color.smsbutton));
    }

    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:// 确认
                nextStep();
                break;
            case R.id.nav_back_btn:// 返回
                // The back button only closes the screen.
                back_skip(v);
                break;
            case R.id.btn_verification:// 获取验证码
                getVerifyCode();
                break;
            case R.id.tv_service:
                // Opens the agreement page shown by ServiceText.
                Intent intent = new Intent(this,ServiceText.class);
                startActivity(intent);
                break;
            case R.id.textView1:
                // textView1 opens VerifyActivity.
                Intent intent2 = new Intent(this,VerifyActivity.class);
                startActivity(intent2);
                break;
            default:
                break;

        }

    }

    // 返回
    private void back_skip(View v) {
        // Closes the activity; any running countdown is cancelled in onDestroy.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no more ticks touch the button after the activity is destroyed.
        if (time != null) {
            time.cancel();
        }
        TCAgent.onPageEnd(this, "register_data");
    }

    private void inData() {
        // The countdown runs for 60000 ms and ticks every 1000 ms, so the button shows about 60
        // countdown steps.
        time=new TimeCount(60000,1000);//倒计时
        btn_verification.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // The number is trimmed for validation. getVerifyCode reads the field again
                // and trims it as well.
                String myphone = tv_phone.getText().toString()
                        .trim();
                // An empty number shows a long toast through the application context instead of
                // showToast.
                if (TextUtils.isEmpty(myphone)) {
                    Toast.makeText(getApplicationContext(),
                            "请输入手机号", Toast.LENGTH_LONG)
                            .show();

                } else {
                    String telNum = "[1][3578]\\d{9}";
                    boolean matches = myphone.matches(telNum);
                    if (!matches) {
                        showToast("电话号码不正确");
                    } else {
                        // The button is recoloured and the countdown starts before the request is
                        // sent, so it stays locked even if sending fails.
                        btn_verification.setBackgroundColor(
                                getResources().getColor(
                                        R.color.smsbutton));
                        time.start();
                        getVerifyCode();

                    }
                }
            }
        });
    }

    /**
     * Drives the code button's lockout: each tick disables it and shows the seconds left, and
     * onFinish restores its text, background and clickability.
     */
    class TimeCount extends CountDownTimer  {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
            // The null check guards against the button not having been found yet.
            if(btn_verification != null){
                btn_verification.setText("获取验证码");
                btn_verification.setBackgroundResource(R.drawable.verificationbackground);
                // Makes the button tappable again once the full 60 s have passed.
                btn_verification.setClickable(true);
            }
        }
        @Override
        public void onTick(long millisUntilFinished) {
            if(btn_verification != null){
                // Integer division truncates, so 59500 ms left gives 59500 / 1000 = 59 and the
                // text "59S".
                btn_verification.setClickable(false);
                btn_verification.setText(""+millisUntilFinished / 1000 + "S");
            }
        }
    }
}
