/*
 * Lets the user edit the insured person's name and card number for an order and saves them to the
 * server. onCreate takes the order item from the intent, stores it and pre-fills both fields;
 * without an item it shows a toast and closes the screen. Pressing confirm validates the inputs,
 * builds a SubmitInsurReuquest from the stored order id and the inputs, and posts it through
 * APIClient. A successful reply that carries an order returns it to the caller with result code 5
 * and finishes.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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

public class InsuredInfoActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	@InjectView(R.id.confirm_btn)
	Button confirmBtn;
	@InjectView(R.id.insured_edit)
	EditText insuredEdit;
	@InjectView(R.id.card_edit)
	EditText cardEdit;
	private UserOrderItem orderItem;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_insured_info_layout;
	}

	public UserOrderItem getOrderItem() {
		return orderItem;
	}

	public void setOrderItem(UserOrderItem orderItem) {
		this.orderItem = orderItem;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.prorect);
		UserOrderItem orderItem = (UserOrderItem) this.getIntent()
				.getSerializableExtra("order_item");
		if (orderItem == null) {
			this.showToast(R.string.date_error);
			finish();
		} else {
			// The local variable shadows the field, so the item has to be stored here for
			// checkInsurInfo to read it later through getOrderItem.
			setOrderItem(orderItem);
			initViewFrom(orderItem);
		}
	}

	private void initViewFrom(UserOrderItem orderItem) {
		insuredEdit.setText((orderItem.getInsurName() == null ? ""
				: orderItem.getInsurName()));
		cardEdit.setText((orderItem.getInsurIdCard() == null ? ""
				: orderItem.getInsurIdCard()));
		confirmBtn.setOnClickListener(this);
		confirmBtn.setOnTouchListener(touch);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_btn:
			checkInsurInfo();
			break;
		default:
			break;
		}
	}

	private void checkInsurInfo() {
		String name = insuredEdit.getText().toString().trim();
		if (!StringUtil.hasText(name)) {
			showToast(R.string.input_insur_name_not_null_tip);
			return;
		}
		// A trimmed name of exactly one character is rejected as too short.
		if (name.length() == 1) {
			showToast(R.string.input_insur_name_error);
			return;
		}
		String cardId = cardEdit.getText().toString().trim();
		if (!StringUtil.hasText(cardId)) {
			showToast(R.string.input_insur_carid_not_null_tip);
			return;
		}
		// matches needs the whole string to fit: 14 or 17 digits followed by one digit or letter,
		// so 15 or 18 characters in all. For example "12345678901234X" passes, while
		// "12345678901234" (14 digits) fails.
		String regex = "(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])";
		if (!cardId.matches(regex)) {
			showToast(R.string.input_insur_carid_error);
			return;
		}
		UserOrderItem order = this.getOrderItem();
		SubmitInsurReuquest model = new SubmitInsurReuquest();
		// The numeric order id is turned into a string, so 123 becomes "123".
		model.setId(order.getId() + "");
		model.setInsurName(name);
		model.setInsurIdCard(cardId);
		this.updateInsurInfo(model);
	}

	private void updateInsurInfo(SubmitInsurReuquest model) {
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
					// Only an OK reply with a non-null order closes the screen. Otherwise,
					// including when parsing throws, the user stays here with no message.
					if (response.isOK()) {
						UserOrderItem orderList = response.getData().getOrder();
						if (orderList != null) {
							Intent intent = new Intent();
							intent.putExtra("order_item", orderList);
							InsuredInfoActivity.this.setResult(5, intent);
							onActivityFinish();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				showToast(R.string.net_error_text);
			}
		});
	}

	private void onActivityFinish() {
		this.finish();
	}
}
