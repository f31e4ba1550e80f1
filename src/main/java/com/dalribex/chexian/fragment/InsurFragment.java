/*
 * Shows the insurance company list. onActivityCreated installs the adapter, requests the list and
 * registers a local broadcast receiver. A successful response is cached as raw JSON under
 * "INSUR_PAGE" and turned into a banner header row plus company rows. A failure or a non-OK
 * response replays that cache, or shows a retry panel that repeats the request when tapped. The
 * adapter's image timer follows onResume and onPause, and the unread badge follows the "new_msg"
 * preference on resume and on each broadcast.
 */
package com.dalribex.chexian.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.dalribex.chexian.App;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.insurance.CertificateUpLoadActivity;
import com.dalribex.chexian.adapter.ParityInsurCompanyAdapter;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.response.InsurCompanyItem;
import com.dalribex.chexian.http.response.InsurCompanyResponse;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.PreferencesManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class InsurFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener {

	@InjectView(R.id.insur_company_listview)
	DetailPullRefreshListView companyListView;// 保险公司列表条目集合
	@InjectView(R.id.network_linear)
	LinearLayout netWorkLinear;
	private ParityInsurCompanyAdapter adapter;
	
	/**
	 * Kept so that initReciver can unregister an earlier instance before registering again, and so
	 * that onDestroy can unregister it.
	 */
	private CloseActivity closeActivityReciver = null;

	@Override
	protected int getContentViewResId() {
		return R.layout.activity_insurcompany_list_layout;
	}
	
	@Override
	public void onPause() {
		// Stops the adapter's image timer while the fragment is hidden; onResume starts it again,
		// so the two calls stay paired.
		if(adapter!=null){
			adapter.stopImageTimerTask();
		}
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// A stored count that is not zero shows the badge, e.g. 3 makes it VISIBLE and 0 makes it
		// GONE; CloseActivity repeats the same check.
		if(newMsgView!=null){
			int new_msg = PreferencesManager.getInstance(getActivity())
					.getInt("new_msg", 0);
			if (new_msg == 0) {
				if (newMsgView.getVisibility() == View.VISIBLE) {
					newMsgView.setVisibility(View.GONE);
				}
			} else {
				if (newMsgView.getVisibility() == View.GONE) {
					newMsgView.setVisibility(View.VISIBLE);
				}
			}

		}
		if(adapter!=null){
			adapter.startImageTimerTask();
		}
		
	}
   
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		TCAgent.onPageStart(getActivity(), "page_buy_clist");
		initNavigationBar(R.string.isnur_name_title_text);
		// The adapter has to exist before the request at the next steps, because the success path
		// calls addAllData on it.
		adapter = new ParityInsurCompanyAdapter(getActivity());
		companyListView.setAdapter(adapter);
		companyListView.setOnItemClickListener(this);
		netWorkLinear.setOnClickListener(this);
		getInsurCompanyListForService();
		initReciver();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the retry panel is handled here; it issues the same request again.
		case R.id.network_linear:
			getInsurCompanyListForService();
			break;
		}
	}
	private void initReciver(){
		// Unregisters any earlier receiver so that a repeated call does not leave two registered.
		if(closeActivityReciver!=null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(closeActivityReciver);
		}
		closeActivityReciver = new CloseActivity();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.legen.lebao.action.action_new_message_clear_to_fragment");
		intent.addAction("com.legen.lebao.action.action_new_message_for_service");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(closeActivityReciver, intent);
	}
	class CloseActivity extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Both actions lead to the same badge refresh from preferences.
			if (intent.getAction().equals(
					"com.legen.lebao.action.action_new_message_clear_to_fragment") || intent.getAction().equals(
							"com.legen.lebao.action.action_new_message_for_service")) {
				if(newMsgView!=null){
					int new_msg = PreferencesManager.getInstance(getActivity())
							.getInt("new_msg", 0);
					if (new_msg == 0) {
						if (newMsgView.getVisibility() == View.VISIBLE) {
							newMsgView.setVisibility(View.GONE);
						}
					} else {
						if (newMsgView.getVisibility() == View.GONE) {
							newMsgView.setVisibility(View.VISIBLE);
						}
					}
				}
			} 
		}
	}

	// 获取保险公司列表集合
	private void getInsurCompanyListForService() {
		// showLoadingView in onPreExecute and hideLoadingView in onFinish bracket the request.
		APIClient.getInsurCompanyList(new AsyncHttpResponseHandler() {
			// Buffer for one load, cleared before each fill. Index 0 is a header item that holds
			// only the banner list, and the company entries follow it.
			private List<InsurCompanyItem> itemList = new ArrayList<InsurCompanyItem>();

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					Gson gsonBuilder = new Gson();
					InsurCompanyResponse response = gsonBuilder.fromJson(
							content, InsurCompanyResponse.class);
					// The raw JSON is saved, not the parsed object, so onFailure can parse it
					// again when the network fails.
					if (response.isOK()) {
						PreferencesManager.getInstance(App.getAppContext()).saveString(
								"INSUR_PAGE", content);
						netWorkLinear.setVisibility(View.GONE);
						companyListView.setVisibility(View.VISIBLE);
						// Clearing both the buffer and the adapter keeps rows from doubling when
						// the retry panel runs the request again.
						itemList.clear();
						if(adapter!=null){
							adapter.clearData();
						}
						// A made-up first row that carries the banners, so company rows start at
						// adapter index 1.
						InsurCompanyItem item1= new InsurCompanyItem();
						List<MainPageItemModel> bannerList = response.getData().getTitleListInfo();
						item1.setBannerList(bannerList);
						itemList.add(item1);
						itemList.addAll(response.getData().getUrlList());
						adapter.addAllData(itemList);
						adapter.notifyDataSetChanged();
						addFooterView();
					} else {
						// A non-OK status takes the same path as a network error and shows the
						// cached page if one exists.
						onFailure(null, content);
					}
				} catch (Exception e) {
					// Parse errors, such as malformed JSON or missing data, also fall back to the
					// cache.
					onFailure(e, content);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				try {
					String itemString = PreferencesManager.getInstance(App.getAppContext())
							.getString("INSUR_PAGE", null);
					// With no cache yet, the retry panel is shown and the list is hidden.
					if (itemString == null) {
						netWorkLinear.setVisibility(View.VISIBLE);
						companyListView.setVisibility(View.GONE);
					}else{
						Gson gsonBuilder = new Gson();
						InsurCompanyResponse response = gsonBuilder.fromJson(
								itemString, InsurCompanyResponse.class);
						// A cached response that is not OK leaves the views as they are.
						if (response.isOK()) {
							netWorkLinear.setVisibility(View.GONE);
							companyListView.setVisibility(View.VISIBLE);
							itemList.clear();
							if(adapter!=null){
								adapter.clearData();
							}
							InsurCompanyItem item1= new InsurCompanyItem();
							List<MainPageItemModel> bannerList = response.getData().getTitleListInfo();
							item1.setBannerList(bannerList);
							itemList.add(item1);
							itemList.addAll(response.getData().getUrlList());
							adapter.addAllData(itemList);
							adapter.notifyDataSetChanged();
							addFooterView();
						}
					}	
				} catch (Exception e) {
					// A cache that is corrupt or lacks data falls back to the retry panel.
					netWorkLinear.setVisibility(View.VISIBLE);
					companyListView.setVisibility(View.GONE);
				}

			}
		});
	}
	// 添加条目的脚部布局
	@SuppressLint("InflateParams")
	private void addFooterView() {
		// Inflated with a null root, which is why the lint warning is suppressed.
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_insur_buttom_layout, null);
		companyListView.addFooterView(v);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Taps while offline only show a toast and open nothing.
		if (!NetworkUtil.isNetworkConnected(App.getAppContext())) {
			showToast(R.string.net_error_text);
			return;
		}
		// Position 1 and the last position are ignored. Any other position maps to adapter index
		// position - 1, e.g. position 3 gives item 2.
		if (position == 1 || position == parent.getCount() - 1) {
			return;
		}
		InsurCompanyItem item = adapter.getItem(position - 1);
		Intent intent = new Intent();
		// CLEAR_TOP brings an existing upload screen forward and removes any activities above it.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The selected company goes along as an extra, which CertificateUpLoadActivity reads under
		// the key "insurCompany".
		intent.putExtra("insurCompany", item);
		intent.setClass(getActivity(), CertificateUpLoadActivity.class);
		startActivity(intent);
		
	}
	@Override
	public void onDestroy() {
		// Ends the page tracking that started in onActivityCreated.
		TCAgent.onPageEnd(getActivity(), "page_buy_clist");
		// The receiver is unregistered and the image timer stopped before teardown, so neither
		// outlives the fragment.
		if(closeActivityReciver!=null){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(closeActivityReciver);
		}
		if(adapter!=null){
			adapter.stopImageTimerTask();
		}
		super.onDestroy();
	}

}
