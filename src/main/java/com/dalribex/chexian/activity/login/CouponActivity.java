/*
 * Shows the user's coupons in two tabs, current and expired, from one server request. getData
 * fetches both lists for the user id and stores them in data. The radio group then switches the
 * shared adapter between the doing and expire lists, and index records the active tab so a later
 * response fills the right one. Three views take turns on screen: the list, an empty panel when
 * both lists are empty, and a retry panel whose tap fetches again. Tapping a coupon that has a web
 * link opens CouponListActivity with it.
 */
package com.dalribex.chexian.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.CouponAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.CouentRequest;
import com.dalribex.chexian.http.response.CouperData;
import com.dalribex.chexian.http.response.CouperResponse;
import com.dalribex.chexian.http.response.MyDatad;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.NetworkUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

public class CouponActivity extends BaseActivity implements OnClickListener,
		OnCheckedChangeListener {

	@InjectView(R.id.nonekew)
	LinearLayout nonekewLine;
	@InjectView(R.id.history_list)
	ListView historyList;
	@InjectView(R.id.no_data_lin)
	LinearLayout nodataLin;
	private UserInfoINLogin userInfo;
	@InjectView(R.id.nav_back_btn)
	ImageView nav_back_btn;
	@InjectView(R.id.radiogroup_menu)
	RadioGroup radiogroupMenu;

	@InjectView(R.id.nav_titil_text)
	TextView nav_titil_text;
	@InjectView(R.id.history)
	RadioButton history;
	@InjectView(R.id.current)
	RadioButton current;
	private CouponAdapter adapter;
	/**
	 * One request object is reused across fetches. Its uid is set from the cached user, and stays
	 * unset when no user is stored.
	 */
	private CouentRequest myDataRequest = new CouentRequest();
	/**
	 * 0 selects the current tab and 1 the history tab. The value is also passed to the adapter as
	 * its type.
	 */
	private int index = 0;
	private AsyncHttpResponseHandler handler;
	/**
	 * Last response payload, null until a fetch succeeds. Tab switches read from it instead of
	 * fetching again.
	 */
	private CouperData data;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_discount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page start and end are reported under the same key, and this call pairs with the one in
		// onDestroy.
		TCAgent.onPageStart(this, "coupon_data");
		nav_titil_text.setText(R.string.my_coupon);
		adapter = new CouponAdapter(this);
		historyList.setAdapter(adapter);
		userInfo = Constants.getUserInfo();
		if (userInfo != null) {
			myDataRequest.setUid(userInfo.getId());
		}
		getData(myDataRequest);
		initView();
		current.setOnClickListener(this);
		history.setOnClickListener(this);
		nav_back_btn.setOnClickListener(this);
		radiogroupMenu.setOnCheckedChangeListener(this);
		nonekewLine.setOnClickListener(this);
		initItemClick();
	}

	private void initItemClick() {
		historyList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyDatad date = adapter.getItem(position);
				// Coupons without a web link do nothing on tap. For the others, the item itself
				// goes along as the mode extra.
				if (date.getWeb_link() != null) {
					Intent intent = new Intent();
					intent.setClass(CouponActivity.this,
							CouponListActivity.class);
					intent.putExtra("mode", date);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
				}
			}
		});
	}

	private void initView() {
		historyList.setVisibility(View.VISIBLE);
		nodataLin.setVisibility(View.GONE);
		nonekewLine.setVisibility(View.GONE);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs before any data has arrived leaves the list empty.
		switch (checkedId) {
		case R.id.current:
			index = 0;
			adapter.setType(index);
			adapter.clearData();
			if (data != null) {
				adapter.addAllData(data.getDoing());
			}
			adapter.notifyDataSetChanged();
			break;
		case R.id.history:
			index = 1;
			adapter.setType(index);
			adapter.clearData();
			if (data != null) {
				adapter.addAllData(data.getExpire());
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.nonekew:
			if (userInfo != null) {
				myDataRequest.setUid(userInfo.getId());
			}
			getData(myDataRequest);
			break;
		case R.id.nav_back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	private void getData(CouentRequest myDataRequest) {
		APIClient.CouperForId(myDataRequest, new AsyncHttpResponseHandler() {

			@Override
			public void onFinish() {
				handler = null;
			}

			@Override
			protected void onPreExecute() {
				// A fetch that is still running is cancelled, so only the newest response updates
				// the views.
				if (handler != null) {
					handler.cancle();
				}
				handler = this;
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					CouperResponse mode = new Gson().fromJson(content,
							CouperResponse.class);
					data = mode.getData();
					adapter.clearData();
					// The no-data panel appears only when both lists are empty; otherwise each tab
					// shows its own list.
					if (data != null
							&& (data.getDoing().size() == 0 && data.getExpire()
									.size() == 0)) {
						historyList.setVisibility(View.GONE);
						nodataLin.setVisibility(View.VISIBLE);
						nonekewLine.setVisibility(View.GONE);
					} else {
						initView();
						// Only the list for the active tab is loaded. For example, with history
						// selected (index 1), only the expire list is added.
						if (index == 0) {
							adapter.setType(index);
							if (data.getDoing() != null
									&& data.getDoing().size() > 0) {
								adapter.addAllData(data.getDoing());
							}
						} else {
							adapter.setType(index);
							if (data.getExpire() != null
									&& data.getExpire().size() > 0) {
								adapter.addAllData(data.getExpire());
							}
						}
						// Setting the adapter again makes the list redraw with the new rows.
						historyList.setAdapter(adapter);
					}
				} catch (Exception e) {
					// On any exception the adapter is only refreshed, so the list shows whatever
					// rows it holds at that point.
					adapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The views change only when the device is offline. With a response body the retry
				// panel appears, and without one the empty panel appears. When a connection
				// exists, a failure leaves the views as they were.
				if (!NetworkUtil.isNetworkConnected(CouponActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
						historyList.setVisibility(View.GONE);
						nodataLin.setVisibility(View.GONE);
						nonekewLine.setVisibility(View.VISIBLE);
					} else {
						historyList.setVisibility(View.GONE);
						nodataLin.setVisibility(View.VISIBLE);
						nonekewLine.setVisibility(View.GONE);
					}

				}
			}
		});
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "coupon_data");
	}
}
