/*
 * onCreate wires all clicks to onClick and shows the password mode first. The toggle flips byCode
 * and showMode swaps the password field for the SMS code row. login checks the phone with phone(),
 * adds the device data from device(), and sends the request to loginByCode or login with a handler
 * from loginHandler. A successful answer saves the user and passes to initUploadDate, which starts
 * the car sync and closes the screen. The handler field tracks the login in flight.
 */
package com.dalribex.chexian.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.chexian.AppCode;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.LoginRequest;
import com.dalribex.chexian.http.request.ObtainCarInfoRequest;
import com.dalribex.chexian.http.request.UserloginRequest;
import com.dalribex.chexian.http.response.BaiduChannelId;
import com.dalribex.chexian.http.response.LoginResponse;
import com.dalribex.chexian.http.response.ObtainCarInfoResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * 登录: sign-in by phone and password or by phone and SMS code. On success the user is kept with
 * Constants.saveUserInfo, the cars saved on the device are merged with the account's, and the
 * screen closes. Sign-up and the forgotten password open from here.
 */
public class LoginNewActivity extends BaseActivity implements View.OnClickListener {

	private EditText tv_phone, tv_password, tv_verification_new;
	private TextView toge_pre;
	private View ll_core_new;
	/** True while signing in by SMS code, false by password. */
	private boolean byCode;
	/**
	 * Set in onPreExecute and cleared in onFinish, so a second login tap cancels the request still
	 * running.
	 */
	private AsyncHttpResponseHandler handler;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_new_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with onPageEnd in onDestroy under the same page name, "login_data".
		TCAgent.onPageStart(this, "login_data");
		((TextView) findViewById(R.id.nav_titil_text)).setText(R.string.text_login);
		tv_phone = (EditText) findViewById(R.id.tv_phone);
		tv_password = (EditText) findViewById(R.id.tv_password);
		tv_verification_new = (EditText) findViewById(R.id.tv_verification_new);
		ll_core_new = findViewById(R.id.ll_core_new);
		toge_pre = (TextView) findViewById(R.id.toge_pre);
		// All six views share this activity as listener and are told apart by id in onClick.
		for (int id : new int[] { R.id.nav_back_btn, R.id.toge_pre, R.id.btn_verification_new,
				R.id.btn_login, R.id.tv_register, R.id.tv_forgetpass }) {
			findViewById(id).setOnClickListener(this);
		}
		findViewById(R.id.btn_login).setOnTouchListener(touch);
		// byCode starts false, so the first layout shows the password field and hides the code
		// row.
		showMode();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nav_back_btn:
			finish();
			break;
		case R.id.toge_pre:
			byCode = !byCode;
			showMode();
			break;
		case R.id.btn_verification_new:
			getVerifyCode();
			break;
		case R.id.btn_login:
			login();
			break;
		case R.id.tv_register:
			startActivity(new Intent(this, RegisterActivity.class));
			break;
		case R.id.tv_forgetpass:
			startActivity(new Intent(this, ForgetpassActivity.class));
			break;
		default:
			break;
		}
	}

	private void showMode() {
		tv_password.setVisibility(byCode ? View.GONE : View.VISIBLE);
		ll_core_new.setVisibility(byCode ? View.VISIBLE : View.GONE);
		toge_pre.setText(byCode ? R.string.text_logins : R.string.register_sms);
	}

	/** The phone as typed, or null after a toast when it is not a mobile number. */
	private String phone() {
		String phone = tv_phone.getText().toString().trim();
		if (TextUtils.isEmpty(phone)) {
			showToast(R.string.no_phoneNumber);
			return null;
		}
		// The trimmed phone must be exactly 11 digits: 1, then 3, 5, 7 or 8, then nine more.
		// "13812345678" passes. "12812345678" fails on the second digit, and "1381234567" fails
		// with only ten digits.
		if (!phone.matches("[1][3578]\\d{9}")) {
			showToast(R.string.phone_input_error);
			return null;
		}
		return phone;
	}

	private void getVerifyCode() {
		String phone = phone();
		if (phone == null) {
			return;
		}
		// The code request carries only the phone, and its answer only shows a toast.
		UserloginRequest model = new UserloginRequest();
		model.setPhone(phone);
		APIClient.RegisterQuery(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					// An answer Gson cannot parse shows the same generic error as a network
					// failure.
					BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
					if (response.isOK()) {
						showToast(R.string.code_send_tip);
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

	private void login() {
		String phone = phone();
		if (phone == null) {
			return;
		}
		// The phone is checked first, so no device data is read for bad input.
		LoginRequest model = device();
		model.setPhone(phone);
		if (byCode) {
			String code = tv_verification_new.getText().toString().trim();
			// The code is trimmed and must be non-empty; its format is not checked.
			if (TextUtils.isEmpty(code)) {
				showToast(R.string.input_code_tip_text);
				return;
			}
			model.setCode(code);
			APIClient.loginByCode(model, loginHandler());
		} else {
			// The password is not trimmed, so spaces count. Only emptiness is rejected.
			String password = tv_password.getText().toString();
			if (TextUtils.isEmpty(password)) {
				showToast("请输入密码");
				return;
			}
			model.setPassword(password);
			APIClient.login(model, loginHandler());
		}
	}

	/** A phone sign-in request with the device's data, as BoundUserPhoneActivity sends it. */
	private LoginRequest device() {
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		WifiManager wifiMgr = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		// With no WifiManager or no connection info, no MAC address is set.
		WifiInfo info = wifiMgr == null ? null : wifiMgr.getConnectionInfo();
		LoginRequest model = new LoginRequest();
		model.setThirdType(AppCode.LOGIN_PHONE_TYPE);
		if (info != null) {
			model.setMacAddr(info.getMacAddress());
		}
		model.setImsi(telManager.getSubscriberId());
		model.setImei(telManager.getDeviceId());
		model.setChannelId(getResources().getString(R.string.channel_no));
		BaiduChannelId channel = Constants.getChannelId();
		// Without a stored channel record, both Baidu fields are sent as empty strings, not null.
		model.setBaiduChannelId(channel != null ? channel.getChannelId() : "");
		model.setBaiduUserId(channel != null ? channel.getUserId() : "");
		return model;
	}

	private AsyncHttpResponseHandler loginHandler() {
		return new AsyncHttpResponseHandler() {
			@Override
			protected void onPreExecute() {
				// An earlier login still running is cancelled before this one takes over the
				// field.
				if (handler != null) {
					handler.cancle();
				}
				handler = this;
				showLoadingView(R.string.loading_text);
			}

			@Override
			public void onFinish() {
				// Runs after success and failure alike, so the loading view always closes.
				handler = null;
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					LoginResponse response = new Gson().fromJson(content, LoginResponse.class);
					if (response.isOK()) {
						// An answer without data throws here and ends in the generic error toast.
						UserInfoINLogin userInfo = response.getData().getUserInfo();
						// The user is stored before the sync starts, so hashLogin is already true
						// when the screen closes.
						Constants.saveUserInfo(userInfo);
						showToast(R.string.loging_success);
						initUploadDate(userInfo);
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
		};
	}

	/**
	 * As BoundUserPhoneActivity: the device's cars are uploaded first and, once the server has
	 * them, replaced by the account's; without local cars the account's are downloaded directly.
	 * The screen closes without waiting.
	 */
	private void initUploadDate(UserInfoINLogin userInfo) {
		ObtainCarInfoRequest model = new ObtainCarInfoRequest();
		model.setUserId(userInfo.getId());
		List<DBCarListModel> carInfo = CookieDBManager.getInstance()
				.getCarInfo(CookieDBManager.QUERY_CAR_INFO, null);
		// With local cars the download waits for the upload. Without them the account's cars are
		// fetched at once.
		if (carInfo.size() > 0) {
			model.setCarList(new Gson().toJson(carInfo));
			uploadCarInfo(model);
		} else {
			downloadCarInfo(model);
		}
		// The screen closes right away; the sync callbacks run afterwards and touch only
		// CookieDBManager, never views.
		finish();
	}

	private void uploadCarInfo(final ObtainCarInfoRequest model) {
		APIClient.UploadCarInfo(model, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
					if (response.isOK()) {
						// Only after the server confirms the upload does loginOut run and the
						// download start. A failed upload keeps the device's cars and skips the
						// download.
						CookieDBManager.getInstance().loginOut();
						// The same request, still carrying carList, is reused for the download.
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
					ObtainCarInfoResponse mode = new Gson().fromJson(content, ObtainCarInfoResponse.class);
					// An empty list leaves local data as it is. Parse errors, or a missing data or
					// car list, are swallowed.
					if (mode.getData().getUserCar().size() != 0) {
						CookieDBManager.getInstance().saveCarList(mode.getData().getUserCar());
					}
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "login_data");
	}
}
