/*
 * Shows the payment-complete screen and, when its button is tapped, fetches the paid order and
 * opens its detail screen. The constructor captures the logged-in user and an empty request.
 * onCreate fills the request with that user's id and the id of the order passed under
 * "order_item", or closes the screen if either is missing. The click handler sends that prepared
 * request. An OK response hands the returned order to CompleteDetailOrderActivity and finishes
 * this activity.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.ObtainOrderRequest;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.http.response.UserOrderResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class PayCompleteActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.view_detail_btn)
	Button viewBtn;

	private UserInfoINLogin userInfo;
	private ObtainOrderRequest requestMode;

	public PayCompleteActivity() {
		super();
		userInfo = Constants.getUserInfo();
		requestMode = new ObtainOrderRequest();
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_pay_complete_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.pay_success_text);
		viewBtn.setOnClickListener(this);

		UserOrderItem orderMode = (UserOrderItem) getIntent()
				.getSerializableExtra("order_item");

		// Both the order extra and the user are needed to build the request. Without either, the
		// toast is shown and the screen closes before any request can be sent.
		if (orderMode != null && userInfo != null) {
			requestMode.setUserId(userInfo.getId());
			requestMode.setOrderId(orderMode.getId());
		} else {
			showToast(R.string.date_error);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.view_detail_btn:
			findOrderInfo(requestMode);
			break;
		default:
			break;
		}
	}
	
	private void findOrderInfo(ObtainOrderRequest request){
		
		APIClient.getOrderPageFromUser(request, new AsyncHttpResponseHandler(){

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.loading_text);
			}
			@Override
			public void onFinish() {
				hideLoadingView();
			}
			@Override
			public void onFailure(Throwable error, String content) {
				
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try{
					// The reply is parsed with Gson into UserOrderResponse. The order is forwarded
					// under the same "order_item" key this activity reads, so the next screen gets
					// it the same way.
					UserOrderResponse response = new Gson().fromJson(content, UserOrderResponse.class);
					UserOrderItem order =  response.getData().getOrder();
					if(response.isOK()){
						Intent intent = new Intent();
						intent.setClass(PayCompleteActivity.this, CompleteDetailOrderActivity.class);
						intent.putExtra("order_item", order);
						startActivity(intent);
						onActivityFinish(); 
					}else{
						showToast(R.string.date_error);
					}
				}catch(Exception e){
					
				}
			}
			
		
		});
	}

	private void onActivityFinish(){
		
		finish();
	}
	
}
