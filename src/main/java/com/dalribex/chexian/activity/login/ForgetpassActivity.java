/*
 * Lets the user reset a password by entering a phone number, an SMS code and a new password; when
 * the launching intent's flags equal 2, the same screen sets a password instead. The code button
 * checks the number against a mobile pattern, starts a 60-second countdown on the button and asks
 * the server for a code. The confirm button checks the inputs and sends them, and closes the
 * screen when the server answers errorCode 0. Both requests share the handler field, so starting
 * one cancels any request still running. The relay text opens VerifyActivity.
 */
package com.dalribex.chexian.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.ForgmentRequest;
import com.dalribex.chexian.http.request.UserloginRequest;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.UIUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetpassActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Holds the launching intent's raw flags; only the exact value 2 switches to the set-password
     * title and shows phone, relay and view.
     */
    int       flags;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.view)
    View view;
    @InjectView(R.id.relay)
    TextView relay;
    @InjectView(R.id.nav_titil_text)
    TextView                 nav_titil_text;
    @InjectView(R.id.tv_password_shuru)
    EditText tv_password_shuru;
    @InjectView(R.id.tv_phone)
    EditText tv_phone;
    @InjectView(R.id.btn_confirm)
    Button   btn_confirm;
    /**
     * The request now running, or null. Both requests set it in onPreExecute and clear it in
     * onFinish.
     */
    private AsyncHttpResponseHandler handler;
    @InjectView(R.id.tv_verification_new)
    EditText tv_verification_new;
    @InjectView(R.id.btn_verification_new)
    Button btn_verification_new;
    /**
     * Created in inData and cancelled in onDestroy.
     */
    private TimeCount time;
    @InjectView(R.id.phone)
    TextView phone;
    /**
     * Assigned in initDate from the same id as tv_phone. nextStep and getVerifyCode read the
     * number from this field, while the pattern check in inData reads tv_phone.
     */
    EditText tv_phone1;

    @Override
    public int getContentViewResId(){
        return R.layout.activity_forgetpassword;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TCAgent.onPageStart(this, "forget_data");
        flags = getIntent().getFlags();
        if(flags==2){
            nav_titil_text.setText("设置密码");
            phone.setVisibility(View.VISIBLE);
            relay.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        relay.setOnClickListener(this);
        nav_back_btn.setOnTouchListener(touch);
        btn_confirm.setOnTouchListener(touch);
        // initDate must run before inData, because inData replaces the listener initDate put on
        // btn_verification_new. The code button therefore goes through the phone check and
        // countdown rather than calling getVerifyCode straight from onClick.
        initDate(savedInstanceState);
        inData();
    }
    private void initDate(Bundle savedInstanceState) {
        // These lookups overwrite fields the injector already filled with views of the same ids.
        tv_phone1 = (EditText)findViewById(R.id.tv_phone);
        tv_verification_new = (EditText) findViewById(R.id.tv_verification_new);
        tv_password_shuru = (EditText)findViewById(R.id.tv_password_shuru);
        btn_confirm = (Button)findViewById(R.id.btn_confirm);
        tv_phone1.setInputType(InputType.TYPE_CLASS_NUMBER);
        // This call replaces the input type set on the line above, so the field ends up with
        // TYPE_CLASS_PHONE.
        tv_phone1.setInputType(InputType.TYPE_CLASS_PHONE);
        if(flags!=2)
            nav_titil_text.setText("忘记密码");
        btn_verification_new.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        nav_back_btn.setOnClickListener(this);
    }

    private void nextStep() {
        String phoneNumber = tv_phone1.getText().toString();//手机号
        String verfyCode = tv_verification_new.getText().toString();//验证码
        String password = tv_password_shuru.getText().toString();//密码
        ForgmentRequest forgmentRequest = new ForgmentRequest();
        forgmentRequest.setMoblie(phoneNumber);
        forgmentRequest.setCode(verfyCode);
        forgmentRequest.setPassword(password);
        // Checks run in order: an empty field first, then password length in chars. For example, a
        // 5-character password with every field filled shows the 6-20 message and sends nothing.
        if(TextUtils.isEmpty(phoneNumber)||TextUtils.isEmpty(verfyCode)||TextUtils.isEmpty(password)){
            showToast("输入项不能为空");
        }else if(password.toCharArray().length<6||password.toCharArray().length>20)
        {
            showToast("密码由6-20位数字或字母组成");
        }
        else{
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(verfyCode) && !TextUtils.isEmpty(verfyCode)) {
                // The request was built from the same three strings before validation and is only
                // sent from here.
                APIClient.ForgmentQuery(forgmentRequest, new AsyncHttpResponseHandler() {
                    @Override
                    public void onFinish() {
                        handler = null;
                        hideLoadingView();

                    }

                    @Override
                    protected void onPreExecute() {
                        // Cancels an earlier confirm or code request still tracked in handler, so
                        // the newest request is the only one left running.
                        if (handler != null) {
                            handler.cancle();
                        }
                        handler = this;
                        showLoadingView(R.string.loading_text);

                    }


                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            // The reply must be JSON with string fields errorMessage and
                            // errorCode. If either field is missing, getString throws
                            // JSONException and the date_error toast appears.
                            JSONObject jsonObj = new JSONObject(content);
                            String getMSG = jsonObj.getString("errorMessage");
                            String code = jsonObj.getString("errorCode");
                            // On success the screen closes after the toast.
                            if (code.equals("0")) {
                                showToast("修改密码成功");
                                finish();
                            } else {
                                showToast(getMSG);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showToast(R.string.date_error);
                        }

                    }


                    @Override
                    public void onFailure(Throwable error, String content) {
                        // A toast appears for every failure.
                        showToast(R.string.network_error);

                    }
                });
            } else {
                Toast.makeText(UIUtils.getContext(), UIUtils.getResource().getString(R.string.empty_username_verify_code), Toast.LENGTH_SHORT).show();
            }

        }
    }

    private void getVerifyCode() {
        // Only an empty number is refused here; the pattern check is done by the code button's
        // listener in inData.
        String phoneNumber = tv_phone1.getText().toString();
        UserloginRequest model = new UserloginRequest();
        model.setPhone(phoneNumber);
        if (!TextUtils.isEmpty(phoneNumber)) {
            APIClient.RegisterQuery(model,  new AsyncHttpResponseHandler() {
                @Override
                public void onFinish() {
                    handler = null;
                    hideLoadingView();
                }

                @Override
                protected void onPreExecute() {
                    if (handler != null) {
                        handler.cancle();
                    }
                    handler = this;
                    showLoadingView(R.string.loading_text);
                }


                @Override
                public void onSuccess(int statusCode, String content) {

                    try {
                        JSONObject jsonObj = new JSONObject(content);
                        String errorMessage = jsonObj.getString("errorMessage");
                        // errorCode is compared as the string 0. If the reply cannot be parsed,
                        // only a stack trace is printed and no toast appears.
                        if (jsonObj.getString("errorCode").equals("0")) {
                            showToast("获取短信验证码成功");

                        } else {
                            showToast(errorMessage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                }


                @Override
                public void onFailure(Throwable error, String content) {
                    // Unlike nextStep, a toast appears only when the device has no connection and
                    // content is not null; any other failure shows nothing.
                    if (!NetworkUtil.isNetworkConnected(ForgetpassActivity.this) && content != null) {
                        showToast(R.string.network_error);
                    }

                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        // Handles relay, btn_confirm and nav_back_btn, whose listeners are set in onCreate and
        // initDate. The listener on btn_verification_new is replaced in inData.
        switch (v.getId()){
            case R.id.btn_verification_new:
                btn_verification_new.setBackgroundColor(getResources().getColor(R.color.smsbutton));
                getVerifyCode();
                break;
            case R.id.btn_confirm:
                nextStep();
                break;
            case R.id.relay:
                // Opens VerifyActivity with no extras and keeps this screen on the back stack.
                Intent intent1 = new Intent(this, VerifyActivity.class);
                startActivity(intent1);
                break;
            case R.id.nav_back_btn:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer keeps onTick and onFinish from changing the button after the screen
        // is gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
        TCAgent.onPageEnd(this, "forget_data");
    }
    private void inData() {
        // Runs 60000 ms in steps of 1000 ms, so the button counts down through values such as 59秒
        // until onFinish restores it.
        time=new TimeCount(60000, 1000);
        btn_verification_new.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String myphone = tv_phone.getText().toString().trim();
                if (TextUtils.isEmpty(myphone)) {
                    Toast.makeText(getApplicationContext(), "请输入手机号", Toast.LENGTH_LONG).show();
                } else {
                    // Matches eleven digits: 1, then 3, 5, 7 or 8, then nine more. For example
                    // 13900000000 passes, while 12900000000 or a ten-digit number fails.
                    String telNum = "[1][3578]\\d{9}";
                    if (!myphone.matches(telNum)) {
                        showToast("电话号码不正确");
                    } else {
                    btn_verification_new.setBackgroundColor(getResources().getColor(R.color.smsbutton));
                    // The countdown starts before the request is sent and runs whether or not the
                    // request succeeds.
                    time.start();
                    // 发送请求验证码
                    getVerifyCode();

                    }
                }
            }
        });
    }
    /**
     * Locks the code button and shows the seconds left while counting, then restores its text,
     * clickability and background when the time runs out.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            // Guards against btn_verification_new being null, as the injector's reset leaves it.
            if(btn_verification_new!=null) {
                btn_verification_new.setText("获取验证码");
                btn_verification_new.setClickable(true);
                btn_verification_new.setBackgroundResource(R.drawable.verificationbackground);
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if(btn_verification_new!=null) {
                btn_verification_new.setClickable(false);//防止重复点击
                // Integer division gives whole seconds, so 45600 ms left shows as 45秒.
                btn_verification_new.setText(millisUntilFinished / 1000 + "秒");
            }
        }
    }


}
