/*
 * Lets the user pick a region of up to three levels from the weathercitys table and returns it to
 * the caller. The main list shows rows with citylevel 0. Tapping one queries its children by
 * parentCode and shows them in a full-screen popup. The flag field records which level the popup
 * shows: while it is true, a tap either returns a childless entry or loads that entry's children
 * and sets flag false; while it is false, a tap returns the chosen entry. The chosen names are
 * concatenated, and returnCity closes the popup and finishes with result code 3.
 */
package com.dalribex.chexian.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.adapter.MyCityAdapter;
import com.dalribex.chexian.adapter.MySeconCityAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.utils.CookieDBManager;

import java.util.List;

/**
 * 城市选择界面
 * 
 * @ClassName: CitySelectionActivity
 */
public class CitySelectionActivity extends BaseActivity {

	@InjectView(R.id.my_list)
	ListView list;

	@InjectView(R.id.my_layout)
	LinearLayout my_layout;

	ViewHelper viewHelper = null;

	private PopupWindow pWindow;
	private View seconView;
	private boolean flag = true;
	private MySeconCityAdapter seconAdapter;
	/**
	 * 市的CODE和省的CODE
	 */
	private String seCity, seconCityName;
	/**
	 * 城市名和省的名字
	 */
	private String citysName, cityProName;

	@Override
	public int getContentViewResId() {
		return R.layout.activity_city;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNavigationBar(R.string.city_selection_text);

		initView();
	}

	private void initView() {

		final MyCityAdapter customAdapter = new MyCityAdapter(this);
		customAdapter.addAllData(this.initData());
		list.setAdapter(customAdapter);

		list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
						MyCityQuery mode = customAdapter.getItem(arg2);
						// 省的CODE
						seconCityName = mode.getCityCode() + "";
						// 省的名字
						cityProName = mode.getCityName();
						List<MyCityQuery> mySeconCityQuery = CookieDBManager.getInstance()
								.queryCitySQL(" select * from weathercitys where parentCode=? order by cityCode asc",
								new String[] { mode.getCityCode() + "" }, null, 0);
						// initPopupwind returns early on a null or empty child list, so tapping a
						// province without children opens nothing.
						initPopupwind(mySeconCityQuery);
					}
			});

	}

	@SuppressLint("InflateParams")
	private void initPopupwind(List<MyCityQuery> listData) {
		// 检查数据合法性
		if (listData == null || listData.size() == 0) {
			return;
		}
		// 首次使用时创建弹窗
		if (seconView == null) {
			seconView = LayoutInflater.from(this).inflate(
					R.layout.mying_layout, null);
			viewHelper = new ViewHelper(seconView);
			seconView.setTag(viewHelper);
			pWindow = new PopupWindow(seconView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, false);
		}
		viewHelper = (ViewHelper) seconView.getTag();

		// The adapter is reused and cleared, so entries from the previously tapped province do not
		// remain.
		if (seconAdapter == null) {
			seconAdapter = new MySeconCityAdapter(
					CitySelectionActivity.this);
		} else {
			seconAdapter.clearData();
		}
		seconAdapter.addAllData(listData);
		viewHelper.seconList.setAdapter(seconAdapter);
		seconAdapter.notifyDataSetChanged();
		viewHelper.seconList.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
						if (flag) {
							MyCityQuery mode = seconAdapter.getItem(arg2);
							List<MyCityQuery> myCitySeconQuery = CookieDBManager.getInstance()
									.queryCitySQL(" select * from weathercitys where parentCode=? order by cityCode asc",
									new String[] { mode.getCityCode() + "" },
									null, 0);
							seCity = mode.getCityCode() + "";
							citysName = mode.getCityName();
							if (myCitySeconQuery == null || myCitySeconQuery.isEmpty()) {
								// A childless second-level entry returns province name plus city
								// name, and its code is sent both as city and as city_proper.
								returnCity(cityProName + citysName, seCity);
								return;
							}
							seconAdapter.clearData();
							seconAdapter.addAllData(myCitySeconQuery);
							viewHelper.seconList.setAdapter(seconAdapter);
							seconAdapter.notifyDataSetChanged();
							seconView.clearAnimation();
							// From here, taps return a third-level entry. flag goes back to true
							// when the popup is dismissed or a city is returned.
							flag = false;

						} else {
							MyCityQuery modeTwo = seconAdapter.getItem(arg2);

							String cityProper = modeTwo.getCityCode() + "";
							String cityText = cityProName + citysName
									+ modeTwo.getCityName();
							returnCity(cityText, cityProper);
						}
					}
			});
		// Resetting flag on dismiss makes the next opening start again at the second level.
		pWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				flag = true;
			}
		});
		// A click that reaches the popup's root view closes the popup.
		seconView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				pWindow.dismiss();
				seconView.clearAnimation();
			}
		});
		// The slide-in animation plays on each opening; the clearAnimation calls on advance and
		// close stop it.
		seconView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_left_in));
		pWindow.setContentView(seconView);
		pWindow.setBackgroundDrawable(new BitmapDrawable());
		pWindow.setOutsideTouchable(false);
		pWindow.setFocusable(true);
		pWindow.showAtLocation(my_layout, Gravity.RIGHT, 0, 0);

	}

	/**
	 * Closes the popup and returns result code 3: the province code, the city code, the
	 * lower-level code and the names joined, so names "A", "B" and "C" give "ABC".
	 */
	private void returnCity(String cityText, String cityProper) {
		flag = true;
		pWindow.dismiss();
		seconView.clearAnimation();
		Intent intent = new Intent();
		intent.putExtra("province", seconCityName);
		intent.putExtra("city", seCity);
		intent.putExtra("cityText", cityText);
		intent.putExtra("city_proper", cityProper);
		// Callers must check result code 3; the activity finishes straight after setting it.
		setResult(3, intent);
		finish();
	}

	/**
	 * Holds the popup's list, bound through ButterKnife from the inflated view. One instance is
	 * made with the popup and kept as the view's tag.
	 */
	class ViewHelper {

		@InjectView(R.id.secon_list)
		ListView seconList;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}

	/**
	 * Returns the top-level rows (citylevel 0) in cityCode order for the main list.
	 */
	private List<MyCityQuery> initData() {
		List<MyCityQuery> myCityQuery = CookieDBManager.getInstance()
				.queryCitySQL(
				" select * from weathercitys where citylevel=? order by cityCode asc",
				new String[] { "0" }, null, 0);

		return myCityQuery;
	}

}
