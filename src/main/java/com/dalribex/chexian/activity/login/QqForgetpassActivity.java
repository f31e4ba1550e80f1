/*
 * Lets a signed-in user change the login password: the current password is read from the field
 * bound as tv_phone and the new one from tv_password. The title-bar save control runs changeUser,
 * which checks the input, builds a ChangeUserRequest with the id from Constants.getUserInfo(), and
 * sends it through APIClient. The response handler shows a loading view while the call runs and
 * stores itself in handler so that a newer request cancels an older one. It closes the screen when
 * the server answers with errorCode "0". Page start and end are reported to TCAgent in onCreate
 * and onDestroy.
 */
package com.dalribex.chexian.activity.login;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.ChangeUserRequest;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.NetworkUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class QqForgetpassActivity extends BaseActivity implements OnClickListener {
    @InjectView(R.id.nav_titil_text)
    TextView nav_titil_text;
    @InjectView(R.id.setting)
    TextView setting;
    @InjectView(R.id.nav_back_btn)
    ImageView nav_back_btn;
    @InjectView(R.id.tv_phone)
    EditText tv_phone;
    /**
     * Holds the request currently in flight; it is set in onPreExecute and cleared in onFinish.
     */
    private AsyncHttpResponseHandler handler;
    @InjectView(R.id.qq_password)
    EditText tv_password;
    private String password, newpassword;
    private UserInfoINLogin userInfo;
    private char[] charArray;


    @Override
    public int getContentViewResId() {
        return R.layout.qq_mlayout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same event name as onPageEnd in onDestroy, so the two calls pair up.
        TCAgent.onPageStart(this, "qqforget_data");
        nav_titil_text.setText("修改登录密码");
        setting.setText("保存");
        // 导航栏
        nav_back_btn.setVisibility(View.VISIBLE);
        nav_back_btn.setOnClickListener(this);
        setting.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                changeUser();
            }
        });

    }

    /**
     * Returns true for CJK ideographs and also for general punctuation, CJK symbols and half- or
     * full-width forms, so all of these count double in the length check.
     */
    private boolean isChinese( char c) {
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
    // 修改登录密码请求接口
    private void changeUser() {
        password = tv_phone.getText().toString();// 原密码
        newpassword = tv_password.getText().toString();// 新密码
        userInfo =Constants.getUserInfo();
        String id=Constants.getUserInfo().getId();
        // An empty new password shows a toast and ends the attempt before any other check.
        if (!newpassword.equals("")&& newpassword!=(null)) {

        } else {
            showToast("请输入正确的密码");
            return;
        }
        charArray = newpassword.toCharArray();// 新密码
        // 中文字符计为两位
        int m = 0;
        for (int j = 0; j < charArray.length; j++) {
            if (isChinese(charArray[j])) {
                m++;
            }

        }
        // n counts each flagged character twice. For example, "ab中文12" has 6 chars, 2 of them
        // flagged, so n = 8 and it passes; "ab中" gives 3 + 1 = 4 and is rejected. The allowed
        // range is 6 to 20 inclusive.
        int n = (m + charArray.length);
        if (n < 6 || n > 20) {
            showToast("密码由6-20位数字和字母组成");
            return;
        }

        // The current password is checked only after the new one passes, so with both fields wrong
        // the length message appears first.
        if (password.equals("")) {
            showToast("当前密码不能为空");
            return;
        }
        ChangeUserRequest changeRequest = new ChangeUserRequest();
        changeRequest.setPassword(password);
        changeRequest.setNewpassword(newpassword);
        changeRequest.setId(id);

        // Both passwords go to the server as typed, with no trimming.
        APIClient.ChangeUserQuery(changeRequest,new AsyncHttpResponseHandler() {
            @Override
            protected void onPreExecute() {
                // A request still pending is cancelled before this one becomes the tracked
                // handler.
                if (handler != null) {
                    handler.cancle();
                }
                handler = this;

                showLoadingView(R.string.loading_text);
            }
            @Override
            public void onFinish() {
                // Runs after both success and failure, so the loading view is always hidden and
                // the next request finds no handler to cancel.
                handler = null;
                hideLoadingView();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(content);
                    // getString throws JSONException when a key is absent, which lands in the
                    // catch and shows no toast at all.
                    String errorMessage = jsonObj.getString("errorMessage");
                    // 当返回信息成功时候
                    if (jsonObj.getString("errorCode").equals("0")) {
                        showToast("修改成功");
                        finish();
                    } else {
                        // Any errorCode other than "0" is reported as a wrong current password,
                        // whatever the server's message says.
                        showToast("输入的当前密码不正确");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A toast appears only when offline and a body was received; failures while
                // connected show nothing.
                if (!NetworkUtil.isNetworkConnected(QqForgetpassActivity.this)) {
                    if (content != null) {
                        showToast(R.string.network_error);
                    }
                }
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "qqforget_data");

    }

    @Override
    public void onClick(View v) {
        // Only the back button routes here; the save control has its own listener set in onCreate.
        switch (v.getId()) {
            case R.id.nav_back_btn:// 返回
                finish();
                break;
            default:
                break;
        }
    }
}
