/*
 * Shows a city picker: a pinned-header list, read from the weathercitys table, whose first group
 * holds hot cities and whose remaining entries are provinces. Tapping a province loads its child
 * cities into a popup list shown at the right. Tapping a child city sends the chosen MyCityQuery
 * as cityMode in an action_update_waether local broadcast and finishes the activity. An
 * action_close_activity_waether broadcast is turned into that same update broadcast before the
 * activity finishes.
 */
package com.dalribex.chexian.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.adapter.WaetherCityAdapter;
import com.dalribex.chexian.adapter.WaetherCitySeconAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.PinnedHeaderListView;
import com.dalribex.chexian.utils.CookieDBManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class WaetherCityActivity extends BaseActivity {

	@InjectView(R.id.provinceList)
	PinnedHeaderListView pinnedList;
	@InjectView(R.id.nav_titil_text)
	TextView navTitilText;
	@InjectView(R.id.city_main)
	LinearLayout cityMain;
	
	
	private WaetherCityAdapter customAdapter;
	private View seconView = null;
	private List<MyCityQuery> pData = new ArrayList<MyCityQuery>();
	private PopupWindow pWindow = null;
	private WaetherCitySeconAdapter seconAdapter = null;
	private UpdateReciver mReciver = null;
	
	@OnClick(R.id.nav_back_btn) public void toBack(){
		finish();
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_city_list_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered first, so the close broadcast is heard for the whole life of the screen;
		// onDestroy unregisters it.
		initReciver();

		navTitilText.setText(R.string.city_selecter);

		// 定义列表头部
		View HeaderView = getLayoutInflater().inflate(R.layout.activity_provi_header_layout, pinnedList, false);
		pinnedList.setPinnedHeader(HeaderView);

		// The adapter serves as both the data source and the scroll listener of the list.
		customAdapter = new WaetherCityAdapter(WaetherCityActivity.this, initData());
		pinnedList.setAdapter(customAdapter);
		pinnedList.setOnScrollListener(customAdapter);
		customAdapter.notifyDataSetChanged();

		initItemOnclick();

	}
	private void initReciver() {
		mReciver = new UpdateReciver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.legen.lebao.action_close_activity_waether");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReciver, intentFilter);
	}
	/**
	 * Reuses the received intent: the cityMode extra is put back, the action is changed to
	 * action_update_waether and the intent is rebroadcast, then the activity finishes.
	 */
	class UpdateReciver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if(intent.getAction().equals("com.legen.lebao.action_close_activity_waether")){
				MyCityQuery mode=(MyCityQuery) intent.getSerializableExtra("cityMode");
				intent.putExtra("cityMode", mode);
				intent.setAction("com.legen.lebao.action_update_waether");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
				activityFinish();
			}
		
		}
	}
	
	
	private void initItemOnclick() {

		pinnedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tapped province's cityCode becomes the parentCode filter, so its child cities,
				// ordered by cityCode, fill the popup; a null item does nothing.
				if (customAdapter != null) {
					MyCityQuery mode = (MyCityQuery) customAdapter.getItem(position);
					if (mode == null)
						return;

					List<MyCityQuery> listData = CookieDBManager.getInstance().queryCitySQL(" select * from weathercitys where parentCode=? order by cityCode asc", new String[] { mode.getCityCode() + "" }, null, 0);
					initPopupwind(listData);

				}
			}

		});
	}

	/**
	 * Built only once: while pData is empty, it gets a group of hot, shown cities ordered by
	 * hotOrder descending, with code 0 and the hot-city title, followed by the level-0 provinces
	 * ordered by cityCode.
	 */
	private List<MyCityQuery> initData() {
		if (pData == null || pData.size() == 0) {
			
			MyCityQuery mode = new MyCityQuery();
			List<MyCityQuery> l = CookieDBManager.getInstance().queryCitySQL("select * from weathercitys where isHot=1 and isShow =1 order by hotOrder desc", null, "最热城市", 0);
			mode.setMyModel(l);
			mode.setCode(0);
			mode.setTitil("最热城市");
			pData.add(mode);
			
			pData.addAll(CookieDBManager.getInstance().queryCitySQL(" select * from weathercitys where citylevel=? order by cityCode asc", new String[] { "0" }, "省份城市", 1));
		}

		return pData;
	}

	private void initPopupwind(List<MyCityQuery> listData) {

		// A null or empty child list leaves the popup closed.
		if (listData == null || listData.size() == 0)
			return;

		// The popup view, the ViewHelper kept in its tag, and the window are created once and
		// reused on later taps.
		if (seconView == null) {
			seconView = LayoutInflater.from(this).inflate(R.layout.activity_secondary_provice_layout, null);
			ViewHelper viewHelper = new ViewHelper(seconView);
			seconView.setTag(viewHelper);
			// 宽度和高度铺满父布局
			pWindow = new PopupWindow(seconView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
		}

		ViewHelper viewHelper = (ViewHelper) seconView.getTag();
		// The adapter is reused too; clearing it first stops a previous province's cities from
		// piling up.
		if (seconAdapter == null) {
			seconAdapter = new WaetherCitySeconAdapter(this);
		} else {
			seconAdapter.clearData();
		}
		seconAdapter.addAllData(listData);
		viewHelper.seconList.setAdapter(seconAdapter);
		seconAdapter.notifyDataSetChanged();

		viewHelper.seconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Picking a city broadcasts it as cityMode, then finishes the activity and closes
				// the popup.
				MyCityQuery mode = seconAdapter.getItem(arg2);
				
				Intent intent = new Intent();
				intent.putExtra("cityMode", mode);
				intent.setAction("com.legen.lebao.action_update_waether");
			    LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
				
				activityFinish();
				pWindow.dismiss();
				seconView.clearAnimation();
			}
		});

		seconView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_left_in));
		// A tap on the popup's own view closes it without a choice.
		seconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				pWindow.dismiss();
				seconView.clearAnimation();
			}
		});

		pWindow.setContentView(seconView);
		// A background, together with outside-touchable and focusable, lets touches outside the
		// popup close it.
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(true);
		pWindow.setFocusable(true);
		// 在右侧显示
		pWindow.showAtLocation(cityMain, Gravity.RIGHT, 0, 0);
	}
	
	private void activityFinish() {
		finish();
	}

	/**
	 * Holds the popup's list, bound by injection into the inflated popup view.
	 */
	class ViewHelper {

		@InjectView(R.id.secon_list)
		ListView seconList;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}

	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receiver added in initReciver.
		if(mReciver != null){
			LocalBroadcastManager.getInstance(this).unregisterReceiver(mReciver);
		}
		super.onDestroy();
	}
}
