/*
 * Ties a phone number to a user id passed in by the launching intent, then logs in with that phone
 * and syncs car records. A single RegisterRequest gathers the user id, phone, code, password and
 * channel across getVerCode and subimitPhone, so a code must be requested before confirming. When
 * registration succeeds, initLogin and loginForPhone run. A successful login saves the user,
 * either uploads the local car table or downloads the server's cars when the table is empty, and
 * closes the screen with result 1. A Countdown locks the code button for one minute once the
 * server confirms a code was sent.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.LoginRequest;
import com.dalribex.chexian.http.request.ObtainCarInfoRequest;
import com.dalribex.chexian.http.request.RegisterRequest;
import com.dalribex.chexian.http.response.BaiduChannelId;
import com.dalribex.chexian.http.response.LoginResponse;
import com.dalribex.chexian.http.response.ObtainCarInfoResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.security.SecureRandom;
import java.util.List;

/**
 * 绑定手机
 * 
 * @FileName BoundUserPhoneActivity.java
 * @PackageName com.dalribex.chexian.activity.insurance
 *
 */

public class BoundUserPhoneActivity extends BaseActivity implements
	View.OnClickListener {

	@InjectView(R.id.ver_code_edit)
	EditText verCodeEdit;
	@InjectView(R.id.confirm_btn)
	Button confirmBtn;
	@InjectView(R.id.ver_code_btn)
	Button verCodeBtn;
	@InjectView(R.id.phone_edit)
	EditText phoneEdit;

	/**
	 * Sent with both requests. getVerCode fills in the phone and code "0". subimitPhone then
	 * overwrites the code and adds the password and channel.
	 */
	private RegisterRequest request = new RegisterRequest();
	/**
	 * Created again on every accepted phone entry, but started only when the server confirms the
	 * send. onDestroy cancels it.
	 */
	private Countdown countDown;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_bound_phone_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Taken from the intent's "userId" extra. If the extra is absent, the request carries a
		// null user id.
		String userid = getIntent().getStringExtra("userId");
		request.setUserId(userid);
		initNavigationBar(R.string.bound_phone_text);
		initViewOnclick();
	}

	private void initViewOnclick() {

		verCodeBtn.setOnTouchListener(touch);
		verCodeBtn.setOnClickListener(this);

		confirmBtn.setOnTouchListener(touch);
		confirmBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ver_code_btn:
			getVerCode();
			break;
		case R.id.confirm_btn:
			subimitPhone();
			break;
		}
	}

	private void getVerCode() {
		String phone = phoneEdit.getText().toString();
		// Accepts exactly 11 digits: a 1, then one of 3, 5, 7 or 8, then nine more digits. For
		// example, 15012345678 passes, while 12012345678 or any 10-digit number fails.
		String telNum = "[1][3578]\\d{9}";
		if (!phone.matches(telNum)) {
			showToast(R.string.phone_input_error);
			return;
		}
		// 60000 ms in total with 1000 ms ticks gives a one-minute lockout that updates once a
		// second.
		countDown = new Countdown(60000, 1000);
		request.setPhone(phone);
		request.setCode("0");
		getVerCodeForPhone(request);
	}

	private void subimitPhone() {
		String code = verCodeEdit.getText().toString();
		// Only a code of exactly four characters is sent. Empty text, or input such as 123 or
		// 12345, shows the tip instead.
		if (!StringUtil.hasText(code) || code.length() != 4) {
			showToast(R.string.input_code_tip_text);
			return;
		}
		request.setCode(code);
		// nextInt(1000001) yields a value from 0 to 1000000 inclusive, sent as a decimal string.
		String password = String.valueOf(new SecureRandom().nextInt(1000001));
		request.setPassword(password);
		request.setChannelId(getResources().getString(R.string.channel_no));
		boundPhone(request);
	}

	private void getVerCodeForPhone(RegisterRequest model) {
		APIClient.getVerCodeForPhone(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content,
							BaseResponse.class);
					// Only an OK reply starts the lockout and takes focus away from the phone
					// field. A non-OK reply changes nothing on screen.
					if (response.isOK()) {
						showToast(R.string.code_send_tip);
						countDown.start();
						phoneEdit.setFocusable(false);
					}
				} catch (Exception e) {
					// A reply that cannot be parsed makes the phone field focusable again.
					phoneEdit.setFocusable(true);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(R.string.generic_error);
				phoneEdit.setFocusable(true);

			}

		});

	}

	/**
	 * The request is final so the anonymous handler can pass it on to initLogin.
	 */
	private void boundPhone(final RegisterRequest request) {
		APIClient.UseRegisterQuery(request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content,
							BaseResponse.class);
					// A new account (OK) or error code 10005 (the phone has one) continues to login
					// with the same phone and code. Every other reply just shows its message.
					if (response.isOK() || "10005".equals(response.getErrorCode())) {
						initLogin(request);
					} else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					showToast(R.string.generic_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(R.string.generic_error);
			}

		});
	}

	private void initLogin(RegisterRequest registerRequest) {

		// Login sends device identifiers: the IMSI and IMEI from the telephony service, and the
		// MAC address only when a WifiManager and its connection info are present.
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo info;
		if (wifiMgr == null) {
			info = null;
		} else {
			info = wifiMgr.getConnectionInfo();
		}

		LoginRequest model = new LoginRequest();
		model.setThirdType("0");
		// Reuses the code and phone from the register request, so login uses the same verification
		// code the user just submitted.
		model.setCode(registerRequest.getCode());
		model.setPhone(registerRequest.getPhone());
		if (info != null) {
			model.setMacAddr(info.getMacAddress());
		}
		model.setImsi(telManager.getSubscriberId());
		model.setImei(telManager.getDeviceId());
		model.setChannelId(getResources().getString(R.string.channel_no));
		BaiduChannelId channel = Constants.getChannelId();
		// If no channel record exists, both fields are sent as empty strings rather than null.
		model.setBaiduChannelId(channel != null ? channel.getChannelId() : "");
		model.setBaiduUserId(channel != null ? channel.getUserId() : "");
		loginForPhone(model);
	}

	private void loginForPhone(LoginRequest model) {
		APIClient.ServiceLoginQuery(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					LoginResponse response = new Gson().fromJson(content,
							LoginResponse.class);

					// The user info is saved before car sync starts, because initUploadDate takes
					// the user id from it.
					if (response.isOK()) {
						UserInfoINLogin userInfo = response.getData().getUserInfo();
						Constants.saveUserInfo(userInfo);
						initUploadDate(userInfo);
						showToast(R.string.bingd_success_text);
					} else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					showToast(R.string.generic_error);
				}
			}

		});
	}

	/**
	 * A null user sends nothing and leaves the screen open. Otherwise, local rows from cartable,
	 * newest CarSysID first, are uploaded as JSON when there are any. An empty table skips the
	 * upload and requests the server's list instead. onActivityFinish runs as soon as the request
	 * is issued, without waiting for its reply.
	 */
	private void initUploadDate(UserInfoINLogin userInfo) {
		if (userInfo != null) {
			ObtainCarInfoRequest model = new ObtainCarInfoRequest();
			model.setUserId(userInfo.getId());
			List<DBCarListModel> carInfo = CookieDBManager.getInstance()
					.getCarInfo("select * from  cartable  order by  CarSysID  desc", null);
			if (carInfo.size() > 0) {
				model.setCarList(new Gson().toJson(carInfo));
				UploadCarInfo(model);// 相当于同步
			} else {
				downloadCarInfo(model);
			}
			onActivityFinish();
		}
	}

	private void UploadCarInfo(final ObtainCarInfoRequest model) {
		APIClient.UploadCarInfo(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content,
							BaseResponse.class);
					// Only after an OK upload does the local store's loginOut run, followed by a
					// download with the same user id. Any other reply or a parse error stops the
					// chain silently.
					if (response.isOK()) {
						CookieDBManager.getInstance().loginOut();
						downloadCarInfo(model);
					}
				} catch (Exception e) {

				}
			}

		});
	}

	private void downloadCarInfo(ObtainCarInfoRequest model) {
		APIClient.downLoadCarInfo(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {

				try {
					ObtainCarInfoResponse mode = new Gson().fromJson(content,
							ObtainCarInfoResponse.class);

					// An empty server list writes nothing and leaves local data as it is. Parse
					// errors and network failures are ignored.
					if (mode.getData().getUserCar().size() != 0) {
						CookieDBManager.getInstance().saveCarList(
								mode.getData().getUserCar());
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}

		});
	}

	private void onActivityFinish() {
		// Result code 1 is returned to the activity that started this one.
		this.setResult(1);
		finish();
	}

	/**
	 * Each tick disables the button and shows the whole seconds left; for example, 42999 ms
	 * becomes "42 S". onFinish restores the label and background and re-enables clicks. Both
	 * methods do nothing when verCodeBtn is null.
	 */
	class Countdown extends CountDownTimer {

		public Countdown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (verCodeBtn != null) {
				verCodeBtn.setText(R.string.rest_ver_code_text);
				verCodeBtn
						.setBackgroundResource(R.drawable.ver_code_btn_bg);
				verCodeBtn.setClickable(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (verCodeBtn != null) {
				verCodeBtn.setClickable(false);
				verCodeBtn
						.setBackgroundResource(R.drawable.ver_code_btn_click_bg);
				verCodeBtn.setText(new StringBuilder(String
						.valueOf(millisUntilFinished / 1000)).append(" S")
						.toString());
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// countDown stays null until a valid phone has been entered. Cancelling it stops ticks
		// from arriving after the screen is destroyed.
		if (countDown != null) {
			countDown.cancel();
		}
	}
}
