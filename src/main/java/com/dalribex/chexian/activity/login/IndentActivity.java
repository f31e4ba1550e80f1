/*
 * Shows the logged-in user's order list and lets a tapped row open DiscountActivity with that
 * order. onCreate sets the title, builds the adapter, stores the user id in one request object and
 * sends it once. The response either fills and shows the list, shows the no_order panel when the
 * list is empty, or, on a network or parsing failure, hides the list and shows the nek panel.
 * Tapping nek hides nek and nonek and sends the same request again. Analytics page tracking starts
 * in onCreate and ends in onDestroy under the same page name.
 */
package com.dalribex.chexian.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.IndentAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.MyDataRequest;
import com.dalribex.chexian.http.response.DataOrder;
import com.dalribex.chexian.http.response.MyOrderData;
import com.dalribex.chexian.http.response.OrderList;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 我的订单
 * @ClassName: IndentActivity
 *
 */
public class IndentActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.my_listorder)
	ListView my_listorder;

	@InjectView(R.id.nek)
	LinearLayout nek;
	@InjectView(R.id.lis_gone)
	ImageView lis_gone;

	@InjectView(R.id.nav_titil_text)
	TextView nav_titil_text;

	@InjectView(R.id.no_order)
	LinearLayout no_order;

	@InjectView(R.id.nav_back_btn)
	ImageView nav_back_btn;

	@InjectView(R.id.nonek)
	LinearLayout nonek;

	/**
	 * Holds the last non-empty order list received.
	 */
	public ArrayList<MyOrderData>orderData;
	private IndentAdapter orderAdapter;
	private UserInfoINLogin userInfo;
	/**
	 * One instance is reused for every retry, and its userId is set only once, in onCreate.
	 */
	private MyDataRequest myDataRequest=new MyDataRequest();

	@Override
	public int getContentViewResId() {
		return R.layout.mying_order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The injected views are read from here on, so they must be bound by the time
		// super.onCreate returns.
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(IndentActivity.this, "indent_data");
		nav_titil_text.setText("我的订单");
		orderAdapter=new IndentAdapter(this);
		userInfo=Constants.getUserInfo();

		nav_back_btn.setOnClickListener(this);
		nek.setOnClickListener(this);
		// This needs a logged-in user, because getId is called on whatever Constants returns.
		myDataRequest.setUserId(userInfo.getId());
		askOrder(myDataRequest);
		my_listorder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// arg2 is the tapped row's position, and the item is taken from the adapter rather
				// than from orderData.
				MyOrderData myOrderData=orderAdapter.getItem(arg2);
				Intent intent=new Intent(IndentActivity.this, DiscountActivity.class);
				// Putting the order in the Intent requires MyOrderData to be Serializable or
				// Parcelable.
				intent.putExtra("order", myOrderData);
				startActivity(intent);
			}
		});
	}
	//订单数据请求方法
	private void askOrder(MyDataRequest myDataRequest) {
		APIClient.findOrderList(myDataRequest, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				// This runs after either success or failure, so the loading view shown in
				// onPreExecute is always hidden.
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.loading_text);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					DataOrder mode = new Gson().fromJson(content, DataOrder.class);
					// When the response is not OK, nothing changes, and neither the list nor
					// either panel is shown.
					if (mode.isOK()) {
						OrderList orderList=mode.getData();
						// An empty list shows only the no_order panel and does not attach the
						// adapter.
						if (orderList.getOrderList().size()==0) {
							no_order.setVisibility(View.VISIBLE);
						}else {
							orderData=orderList.getOrderList();
							orderAdapter.addAllData(orderData);
							my_listorder.setAdapter(orderAdapter);
							my_listorder.setVisibility(View.VISIBLE);
							orderAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception e) {
					my_listorder.setVisibility(View.GONE);
					nek.setVisibility(View.VISIBLE);
				}
			}

			// nek is shown as the retry control, and its click is handled in onClick.
			public void onFailure(Throwable error, String content) {
				my_listorder.setVisibility(View.GONE);
				nek.setVisibility(View.VISIBLE);
			};
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_back_btn:
				finish();
				break;
			case R.id.nek:
				// Both panels are hidden before the same request, with its unchanged userId, is
				// sent again.
				nek.setVisibility(View.GONE);
				nonek.setVisibility(View.GONE);
				askOrder(myDataRequest);
				break;
			default:
				break;
		}

	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This pairs with onPageStart in onCreate, using the same page name.
		TCAgent.onPageEnd(IndentActivity.this,"indent_data");
	}

}
