/*
 * Lets the user review and edit an order's recipient name, phone, region and street address, then
 * saves them to the server. The order arrives in the "order_item" extra and prefills the form. The
 * region comes back from CitySelectionActivity through onActivityResult and is stored in a shared
 * request object; after validation the confirm handler completes that object and sends it through
 * APIClient. On a successful save the updated order goes back to the caller with result code 5 and
 * the screen closes.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.SubmitInsurReuquest;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.http.response.UserOrderResponse;
import com.dalribex.chexian.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 配送地址
 */
public class DeliveryAddressActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.confirm_btn)
	Button confirmBtn;
	@InjectView(R.id.add_phone_edit)
	EditText addPhoneEdit;
	@InjectView(R.id.add_delive_edit)
	EditText addDeliveEdit;
	@InjectView(R.id.add_name_edit)
	EditText addNameEdit;
	@InjectView(R.id.add_prvon_text)
	TextView addPrvonText;
	/**
	 * Built once per activity instance and reused by every submit. Its region fields are written
	 * only by a picker result, and its other fields only by subimtAddressInfo.
	 */
	private SubmitInsurReuquest model;
	/**
	 * Request code for the city picker. onActivityResult compares against the literal 3, so the
	 * two must stay equal.
	 */
	public static final int SELECTION_CITY_CODE = 3;
	private UserOrderItem orderItem = null;

	public UserOrderItem getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(UserOrderItem orderItem) {
		this.orderItem = orderItem;
	}

	{
		model = new SubmitInsurReuquest();
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_delivery_address_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.address_delivery_title);
		Intent intent = getIntent();
		UserOrderItem orderItem = (UserOrderItem) intent
				.getSerializableExtra("order_item");
		if (orderItem == null) {
			showToast(R.string.date_error);
			finish();
		} else {
			confirmBtn.setOnClickListener(this);
			confirmBtn.setOnTouchListener(touch);
			addPrvonText.setOnClickListener(this);
			addPrvonText.setOnTouchListener(touch);
			setOrderItem(orderItem);
			initViewFrom(orderItem);
		}
	}

	private void initViewFrom(UserOrderItem order) {

		// A null name or phone is prefilled as empty text. The region and street address are
		// filled only when the order has a region, and this prefill changes only the screen, not
		// the request object.
		addNameEdit
				.setText(order.getRecipientName() == null ? "" : order
						.getRecipientName());
		addPhoneEdit
				.setText(order.getRecipientMobileNo() == null ? "" : order
						.getRecipientMobileNo());
		if(order.getStateCityTown() != null) {
            String citys = order.getStateCityTown();
            addPrvonText.setText(citys);
            addDeliveEdit.setText(order.getFullAddress());
        }
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			subimtAddressInfo();
			break;
		case R.id.add_prvon_text:
			Intent intent = new Intent();
			intent.setClass(this, CitySelectionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivityForResult(intent, SELECTION_CITY_CODE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 3) {
			// A result without data leaves the region text and the request unchanged. The four
			// extras are read by key, and any of them may be null on its own.
			if (data != null) {
				String province = data.getStringExtra("province");
				model.setRecipientState(province);
				String city = data.getStringExtra("city");
				model.setRecipientCity(city);
				String city_proper = data.getStringExtra("city_proper");
				model.setRecipientTown(city_proper);
				String fullAddress = data.getStringExtra("cityText");
				addPrvonText.setText(fullAddress);
			}
		}
	}

	// 点击确定时
	private void subimtAddressInfo() {
		// The checks run in order, and the first failure shows its toast and stops: the name must
		// be present and longer than one character, the phone present and matching the pattern, a
		// region chosen and a street address present.
		String addName = addNameEdit.getText().toString().trim();
		if (!StringUtil.hasText(addName)) {
			showToast(R.string.input_addtess_name_hint);
			return;
		}

		if (addName.length() == 1) {
			showToast(R.string.input_address_name_error);
			return;
		}
		String addPhone = addPhoneEdit.getText().toString().trim();
		if (!StringUtil.hasText(addPhone)) {
			showToast(R.string.input_address_phone_hint);
			return;
		}

		// Eleven digits: a 1, then 3, 5, 7 or 8, then nine more. "13812345678" passes, while
		// "12812345678" and "1381234567" fail.
		String telMatch = "[1][3578]\\d{9}";
		if (!addPhone.matches(telMatch)) {
			showToast(R.string.input_address_phone_error_hint);
			return;
		}

		if (!StringUtil.hasText(addPrvonText.getText().toString())) {
			showToast(R.string.selection_city_tip);
			return;
		}
		String address = addDeliveEdit.getText().toString().trim();
		if (!StringUtil.hasText(address)) {
			showToast(R.string.input_detail_addres_text);
			return;
		}
		UserOrderItem orderItem = getOrderItem();

		// Appending to a StringBuilder gives the string form of the id, whatever its type.
		model.setId(new StringBuilder().append(orderItem.getId()).toString());
		model.setRecipientName(addName);
		model.setRecipientMobileNo(addPhone);
		model.setFullAddress(address);
		updateInsurInfo(model);
	}

	private void updateInsurInfo(SubmitInsurReuquest model) {
		// onPreExecute shows the loading view and onFinish hides it, so the spinner covers both
		// success and failure.
		APIClient.saveOrUpdateOrder(model, new AsyncHttpResponseHandler() {
			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.loading_text);
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gson = new Gson();
					UserOrderResponse response = gson.fromJson(content,
							UserOrderResponse.class);
					// Only an OK response that carries a non-null order closes the screen; every
					// other outcome falls through to the error toast. A null data payload throws
					// inside the try and is handled by the catch.
					if (response.isOK()) {
						UserOrderItem orderItem = response.getData()
								.getOrder();
						if (orderItem != null) {
							Intent intent = new Intent();
							intent.putExtra("order_item", orderItem);
							// Result code 5 with the fresh order under the same "order_item" key
							// lets the caller replace its copy.
							setResult(5, intent);
							onActivityFinish();
							return;
						}
					}
					showToast(R.string.date_error);
				} catch (Exception e) {
					// A parse error is printed and reported, and the screen stays open.
					e.printStackTrace();
					showToast(R.string.date_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// A network failure only shows a toast. The form keeps its input, so the user can
				// confirm again.
				showToast(R.string.net_error_text);
			}
		});
	}

	private void onActivityFinish() {
		finish();
	}
}
