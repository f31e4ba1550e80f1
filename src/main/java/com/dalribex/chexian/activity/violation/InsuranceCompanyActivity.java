/*
 * Lets the user pick an insurer and a purchase date for the car passed in as the "car_info" extra,
 * then saves both. onCreate fills the screen from the local InsuranceCompany table. The insurer
 * row opens InsuranceCompanyListActivity for a result, and the date view opens a date dialog that
 * calls back into onSaveSelectedDate. Both picks write into the shared carModel and request
 * objects. The add button then sends request to the server for a logged-in user, or writes
 * carModel straight to the local car table.
 */
package com.dalribex.chexian.activity.violation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DateTimeSelectorDialogBuilder;
import com.dalribex.chexian.base.widget.DateTimeSelectorDialogBuilder.OnSaveListener;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class InsuranceCompanyActivity extends BaseActivity implements OnSaveListener {

	@InjectView(R.id.buy_date)
	TextView buyDate;

	@InjectView(R.id.insure_add)
	TextView insurAdd;

	@InjectView(R.id.insur_comp_text)
	TextView insurComp;

	@InjectView(R.id.nav_back_btn)
	ImageView backBtn;

	@InjectView(R.id.insur_info)
	RelativeLayout insurInfo;

	@InjectView(R.id.nav_titil_text)
	TextView titleText;

	/**
	 * Null when no user is logged in, and that decides whether saving goes to the server or only
	 * to the local database.
	 */
	private UserInfoINLogin userInfo = null;

	private DBCarListModel carModel = null;

	private DateTimeSelectorDialogBuilder dialogBuilder = null;

	/**
	 * Filled step by step by the prefill, the insurer pick and the date pick; updateInsuranceInfo
	 * sends it as it stands then.
	 */
	private CarInfoRequest request = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_company_layout;
	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userInfo = Constants.getUserInfo();
		TCAgent.onPageStart(this, "page_car_insurance");
		request = new CarInfoRequest();
		// Null when the extra is absent; the screen then starts empty and request carries no car
		// id.
		carModel = (DBCarListModel) getIntent().getSerializableExtra("car_info");
		if (carModel != null) {
			request.setId(carModel.getCarID());
			// Looks up the insurer stored on the car, and only the first matching row is used.
			List<InsurancesResponse> list = CookieDBManager
					.getInstance()
					.queryInsuranInfo(
							"select * from  InsuranceCompany"
									+ "  where InsuranceID =?",
							new String[] { carModel.getInsuranceID() + "" });
			// Fields are filled only when the insurer id matches a row; otherwise both labels stay
			// empty and request gets no insurer or date.
			if (list.size() > 0) {
				insurComp.setText(list.get(0).getName());
				buyDate.setText(carModel.getBuyDate());
				request.setInsuranceId(carModel.getInsuranceID());
				request.setInsuranceDate(carModel.getBuyDate());
			}
		}

		titleText.setText(R.string.add_insur_comp_text);
		initView();
	}

	private void initView() {
		backBtn.setOnTouchListener(touch);
		insurAdd.setOnTouchListener(touch);
		insurInfo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent();
				intent.setClass(InsuranceCompanyActivity.this,
						InsuranceCompanyListActivity.class);
				startActivityForResult(intent, 1);
			}

		});
		buyDate.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					if (InsuranceCompanyActivity.this != null) {
						// The dialog is built once and reused, so later taps only reset its date
						// and show it again.
						if (dialogBuilder == null) {
							dialogBuilder = DateTimeSelectorDialogBuilder
									.getInstance_2(InsuranceCompanyActivity.this);
							dialogBuilder
									.setOnSaveListener(InsuranceCompanyActivity.this);
						}
						if (carModel != null && carModel.getBuyDate() != null) {
							dialogBuilder.setDate(carModel.getBuyDate());
						}
						dialogBuilder.show();
					}

				} catch (Exception e) {
					dialogBuilder.dismiss();
					dialogBuilder = null;
				}
			}
		});
		insurAdd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showLoadingView();
				// Checks run in order: no insurer (id 0) first, then no date. With no carModel
				// both checks are skipped and the save goes ahead.
				if (carModel != null && carModel.getInsuranceID() == 0) {
					showToast(R.string.select_insur_comp_tip);
					hideLoadingView();
				} else if (carModel != null && carModel.getBuyDate() == null) {
					showToast(R.string.select_insur_date_tip);
					hideLoadingView();
				} else {
					// A logged-in user's change goes to the server, and the local row is written
					// on success. Otherwise only the local car row with this car number is updated
					// and the screen closes at once.
					if (userInfo != null) {
						request.setUserId(userInfo.getId());
						updateInsuranceInfo(request);
					} else {
						if (carModel != null) {
							CookieDBManager.getInstance().updateCarInfo(carModel,
									" CarNumber =?",
									new String[] { carModel.getCar_number() });
						}
						hideLoadingView();
						finish();
					}
				}
			}
		});
	}

	private void updateInsuranceInfo(CarInfoRequest request) {
		APIClient.updateCarInsurance(request, new AsyncHttpResponseHandler() {

			@Override
			protected void onPreExecute() {
				showLoadingView();
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				BaseResponse res = new Gson().fromJson(content,
						BaseResponse.class);
				// The local car row, matched by car number, is written only after the server
				// answers OK.
				if (res.isOK()) {
					showToast(R.string.update_success);
					CookieDBManager.getInstance().updateCarInfo(carModel,
							" CarNumber =?",
							new String[] { carModel.getCar_number() });
					finish();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The network toast shows for every failed update.
				showToast(R.string.network_error);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 1 is what InsuranceCompanyListActivity sets along with the chosen insurer
		// under "insurMode"; the request code is not checked.
		if (resultCode == 1 && data != null) {
			InsurancesResponse res = (InsurancesResponse) data
					.getSerializableExtra("insurMode");
			request.setInsuranceId(res.getId());
			insurComp.setText(res.getName());
			if (carModel != null) {
				carModel.setInsuranceID(res.getId());
			}
		}
	}

	/**
	 * The date dialog calls this after a pick. The cleaned date goes to the label, the car and the
	 * request, so all three hold the same value before saving.
	 */
	@Override
	public void onSaveSelectedDate(String selectedDate) {
		// turn the year/month/day characters into a dash-separated date
		String date = selectedDate.replace("年", "-").replace("月", "-")
				.replace("日", "").replaceAll(" ", "");
		buyDate.setText(date);
		if (carModel != null) {
			carModel.setBuyDate(date);
		}
		request.setInsuranceDate(date);
		dialogBuilder.dismiss();
	}

	/**
	 * Ends the page record that onCreate opened under the same page name.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_car_insurance");
	}
}
