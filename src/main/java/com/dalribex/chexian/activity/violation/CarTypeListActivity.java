/*
 * Lets the user pick a car brand and then a model under it, all read from a local CarBrand table.
 * onCreate builds the brand list from an extra entry holding the hot brands (IsHot = 1) plus every
 * brand row with a non-empty GroupFlag. It sorts them with PinyinComparator and pairs the list
 * with a side index bar. Tapping a brand, or a local broadcast carrying one, queries rows whose
 * ParentID equals that BrandID and shows them in a right-aligned popup that is built once and
 * reused. Choosing a model copies its parent brand's logo URL onto it and finishes with it as the
 * "car_type" result extra.
 */
package com.dalribex.chexian.activity.violation;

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
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.R;
import com.dalribex.chexian.adapter.CarTypeAdapter;
import com.dalribex.chexian.adapter.CarTypeListAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.SideBarView;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.PinyinComparator;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：车品牌、车系
 */
@SuppressLint("InflateParams")
public class CarTypeListActivity extends BaseActivity {
	/**
	 * These fields are used right after super.onCreate, so they must already be bound by then.
	 */
	@InjectView(R.id.car_type_list)
	ListView carType;
	@InjectView(R.id.side_bar)
	SideBarView sideBar;
	@InjectView(R.id.nav_titil_text)
	TextView titil;
	@InjectView(R.id.car_type_main)
	RelativeLayout carMain;
	/**
	 * pWind and seconView are created on the first popup and reused afterwards; seconView's tag
	 * holds its ViewHelper.
	 */
	private PopupWindow pWind;
	private View seconView;
	private List<DBCarTypeListModel> type = new ArrayList<DBCarTypeListModel>();
	private CarTypeAdapter adapter;
	private Receiver mReceiver;
	/**
	 * Created once and cleared before each fill, so the popup only lists the models of the brand
	 * chosen last.
	 */
	private CarTypeListAdapter carListAdapter;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_car_type_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(this, "page_cx_model");
		titil.setText(R.string.car_type_select);
		if (type != null) {
			type.clear();
		}
		initReceiver();
		adapter = new CarTypeAdapter(this);
		// The extra entry carries the hot-brand label as its name and the IsHot rows as its nested
		// model list; it is sorted together with the real brands.
		DBCarTypeListModel mo = new DBCarTypeListModel();
		mo.setBrandName(getString(R.string.hot_car_type));
		mo.setMyModel(getDate("select *  from CarBrand where IsHot =1"));
		type.add(mo);
		type.addAll(getDate("select *  from CarBrand where GroupFlag <>\"\" order by BrandID asc"));
		Collections.sort(type, new PinyinComparator());
		adapter.addAllData(type);
		carType.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Hands the list to the side bar so the index letters can move the list's position.
		sideBar.setListView(carType);
		carType.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 never opens the model popup.
				if (position >= 1) {
					DBCarTypeListModel dbList = adapter
							.getItem(position);
					// The BrandID is concatenated into the query; if the brand has no child rows,
					// initPupoWind returns without showing anything.
					initPupoWind(getDate("select * from CarBrand where ParentID="
							+ dbList.getBrandID() + " order by SysID  asc"));
				}

			}
		});

	}

	/**
	 * Runs the given SQL with no bound arguments and returns the rows as DBCarTypeListModel
	 * objects.
	 */
	private List<DBCarTypeListModel> getDate(String str) {
		return CookieDBManager.getInstance().queryCarTypeInfo(str, null);
	}

	/**
	 * Registers for the close and select actions on the local broadcast manager; onDestroy
	 * unregisters the same receiver.
	 */
	private void initReceiver() {
		mReceiver = new Receiver();
		IntentFilter f = new IntentFilter();
		f.addAction("com.legen.lebao.action_close_activty");
		f.addAction("com.legen.lebao.action_select_cartper");
		LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, f);
	}

	/**
	 * Returns at once on a null or empty list. On the first call it inflates the popup view, binds
	 * its ViewHelper through the tag and creates pWind. Later calls reuse those objects, refill
	 * the adapter and reattach both listeners before showing the popup again.
	 */
	private void initPupoWind(List<DBCarTypeListModel> dbList) {
		if (dbList == null || dbList.size() == 0) {
			return;
		}
		ViewHelper viewHelper = null;
		if (seconView == null) {
			seconView = LayoutInflater.from(this).inflate(
					R.layout.activity_secondary_provice_layout, null);
			viewHelper = new ViewHelper(seconView);
			seconView.setTag(viewHelper);
			// The popup fills its parent and starts non-focusable; focus is turned on just before
			// it is shown.
			pWind = new PopupWindow(seconView, LayoutParams.FILL_PARENT,
					LayoutParams.FILL_PARENT, false);
		} else {
			viewHelper = (ViewHelper) seconView.getTag();
		}
		if (carListAdapter == null) {
			carListAdapter = new CarTypeListAdapter(this);
		} else {
			carListAdapter.clearData();
		}
		carListAdapter.addAllData(dbList);
		viewHelper.seconList.setAdapter(carListAdapter);
		carListAdapter.notifyDataSetChanged();
		// A tap on the overlay outside the list dismisses the popup and stops its slide-in
		// animation.
		seconView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pWind.dismiss();
				seconView.clearAnimation();
			}
		});
		viewHelper.seconList.setOnItemClickListener(
				new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						pWind.dismiss();
						seconView.clearAnimation();
						DBCarTypeListModel mode = carListAdapter
								.getItem(position);
						// Looks up the parent brand row by the model's ParentID and takes the
						// first match, only to copy its logo URL onto the chosen model.
						DBCarTypeListModel carModel = getDate(
								"select * from CarBrand where BrandID="
										+ mode.getParentID()
										+ " order by SysID  asc").get(0);
						mode.setBrandLogoUrl(carModel.getBrandLogoUrl());
						Intent data = new Intent();
						data.setFlags(1);
						data.putExtra("car_type", mode);
						// The caller receives the chosen model under the "car_type" extra with
						// result code 0, and this screen closes.
						setResult(0, data);
						finish();
					}
				});

		seconView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_left_in));
		pWind.setContentView(seconView);
		// A background drawable together with outside touch and focus lets a touch outside the
		// popup or the back key dismiss it.
		pWind.setBackgroundDrawable(new BitmapDrawable());
		pWind.setOutsideTouchable(true);
		pWind.setFocusable(true);
		// Shown in carMain's window with right gravity and no offset, after the slide-in animation
		// was started on its content.
		pWind.showAtLocation(carMain, Gravity.RIGHT, 0, 0);
	}

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_cx_model");
		// Unregisters the receiver registered in initReceiver.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
	}

	class Receiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String ac = intent.getAction();
				// The close action simply finishes this screen.
				if (ac.equals("com.legen.lebao.action_close_activty")) {
					finish();
				} else if (ac.equals("com.legen.lebao.action_select_cartper")) {
					// Expects a serialized DBCarTypeListModel under "position"; its BrandID drives
					// the same model query as tapping a brand.
					DBCarTypeListModel positionModel = (DBCarTypeListModel) intent
							.getSerializableExtra("position");
					initPupoWind(getDate("select * from CarBrand where ParentID="
							+ positionModel.getBrandID()
							+ " order by SysID  asc"));
				}
			}
		}
	}

	/**
	 * Holds the popup's model list, bound from the inflated popup view when the helper is
	 * constructed.
	 */
	class ViewHelper {
		@InjectView(R.id.secon_list)
		ListView seconList;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}

	}
}
