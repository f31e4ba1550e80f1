/*
 * Lists insurance companies fetched from the server and opens CertificateUpLoadActivity for the
 * one tapped. onCreate sets up the adapter, requests the list, and registers a local broadcast
 * receiver that finishes this screen when the close-list action arrives; onDestroy unregisters it
 * and ends page tracking. A successful reply replaces the adapter contents with a leading entry
 * that carries only the title URL, followed by the returned company entries.
 */
package com.dalribex.chexian.activity.insurance;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.ParityInsurCompanyAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.response.InsurCompanyItem;
import com.dalribex.chexian.http.response.InsurCompanyResponse;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class ParityInsurCompanyActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@InjectView(R.id.insur_company_listview)
	DetailPullRefreshListView companyListView;
	/**
	 * Created in onCreate before the request is sent, so the response handler can fill it.
	 */
	private ParityInsurCompanyAdapter adapter;

	// /关闭广播
	private CloseActivity closeActivityReciver = null;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_insurcompany_list_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(this, "page_buy_clist");

		initNavigationBar(R.string.isnur_name_title_text);
		adapter = new ParityInsurCompanyAdapter(this);
		companyListView.setAdapter(adapter);
		companyListView.setOnItemClickListener(this);
		getInsurCompanyListForService();
		initReciver();
	}

	// 注册广播
	private void initReciver() {
		closeActivityReciver = new CloseActivity();
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.legen.lebao.action.action_close_insur_list_activity");
		LocalBroadcastManager.getInstance(this).registerReceiver(
				closeActivityReciver, intent);
	}

	private void getInsurCompanyListForService() {
		APIClient.getInsurCompanyList(new AsyncHttpResponseHandler() {
			// This handler owns the buffer and clears it on each success, so the adapter receives
			// only the latest reply.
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
					Gson gson = new Gson();
					InsurCompanyResponse response = gson.fromJson(content,
							InsurCompanyResponse.class);
					if (response.isOK()) {
						itemList.clear();
						if (adapter != null) {
							adapter.clearData();
						}
						// The first adapter entry holds only the title URL, so company entries
						// start at adapter index 1.
						InsurCompanyItem item = new InsurCompanyItem();
						item.setTitleUrl(response.getData().getTitleUrl());
						itemList.add(item);
						itemList.addAll(response.getData().getUrlList());
						adapter.addAllData(itemList);
						adapter.notifyDataSetChanged();
					}
				} catch (Exception e) {
					// Any exception while parsing the reply or filling the list ends in a
					// data-error toast.
					showToast(R.string.date_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		// A list position maps to adapter index position minus one, so position 1 is the title
		// entry at index 0 and is ignored; for example, position 3 opens adapter item 2.
		if (postion == 1) {
			return;
		}
		InsurCompanyItem item = adapter.getItem(postion - 1);
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_CLEAR_TASK);
		intent.putExtra("insurCompany", item);
		intent.setClass(this, CertificateUpLoadActivity.class);
		startActivity(intent);
	}

	private void onActivityFinish() {
		this.finish();
	}

	// 广播关闭当前activity
	class CloseActivity extends BroadcastReceiver {
		@Override
		public void onReceive(Context arg0, Intent intent) {
			// The action is checked again even though the filter already limits deliveries to it.
			if (intent.getAction().equals(
					"com.legen.lebao.action.action_close_insur_list_activity")) {
				onActivityFinish();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_buy_clist");
		// Unregisters only when initReciver has run, so a receiver that was never created is not
		// passed to unregisterReceiver.
		if (closeActivityReciver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					closeActivityReciver);
		}
	}
}
