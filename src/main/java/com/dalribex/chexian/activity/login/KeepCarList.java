/*
 * Screen for adding a car to the local car table, and for also sending it to the server when a
 * logged-in user is present. The user picks a province prefix from a popup grid, types the plate
 * and picks cities on ProvinceActivity. Those cities arrive in the shared Constants.bufferList,
 * and every later resume reads it again. getdata and getCityCode turn the list into display and
 * request strings and set per-city flags that decide whether the engine and frame number rows are
 * shown. submitQuery checks the inputs against those visible rows, builds the request and the
 * database model, and saves the car. With a user it then calls updateCarInfo and finishes on a
 * successful response.
 */
package com.dalribex.chexian.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.violation.ProvinceActivity;
import com.dalribex.chexian.activity.violation.ShowTipActivity;
import com.dalribex.chexian.adapter.AbbreviationGridViewAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.response.LocationItem;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.AllCapTransformationMethod;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.ListUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑车辆信息
 * 
 */
@SuppressLint({ "InflateParams", "DefaultLocale" })
public class KeepCarList extends BaseActivity implements OnClickListener {

	@InjectView(R.id.nav_back_btn)
	ImageView backBtn;

	@InjectView(R.id.line_view)
	View lineView;

	@InjectView(R.id.engineno_edit)
	EditText engineNoEdit;
	@InjectView(R.id.engineno_relative)
	RelativeLayout engineNoRelative;

	@InjectView(R.id.engine_line)
	View engineLine;

	@InjectView(R.id.classno_edit)
	EditText classNoEdit;

	@InjectView(R.id.areas_text)
	TextView areasText;

	@InjectView(R.id.classno_tip)
	ImageView classNoView;

	@InjectView(R.id.query_btn)
	Button queryBtn;

	@InjectView(R.id.nav_titil_text)
	TextView titilText;

	@InjectView(R.id.viola_city)
	RelativeLayout violaCity;

	@InjectView(R.id.main_linear)
	LinearLayout mainLinear;

	@InjectView(R.id.engine_tip)
	ImageView engineView;

	@InjectView(R.id.classno_relative)
	RelativeLayout classNoRelative;

	@InjectView(R.id.abbreviation)
	TextView abbText;

	@InjectView(R.id.button_line)
	View buttonView;

	@InjectView(R.id.input_num)
	EditText carNumInput;

	// Adapter for the province-prefix grid. initPopupwind creates it and the grid item listener
	// reads from it.
	private AbbreviationGridViewAdapter adapter;

	private GridView gridView;
	private PopupWindow wind;
	// Root of the popup's inflated layout. It stays null until initPopupwind first builds it and
	// is reused after that.
	private View view = null;

	// Request that collects the plate, engine number, frame number and city codes during
	// submitQuery and is later copied into baseRequest for the server call.
	private ViolationsRequest request = new ViolationsRequest();

	private UserInfoINLogin useInfo = getInstans();
	private DBCarListModel dbcarList = new DBCarListModel();
	private CarInfoRequest baseRequest = new CarInfoRequest();

	// Per-city flags, indexed by position in the selected city list. getdata and getCityCode write
	// them, onClick clears them before city selection, and initViewData reads them to show or hide
	// the engine and frame number rows.
	private boolean[] isShowEngineNo = new boolean[5];
	private boolean[] isShowClassNo = new boolean[5];
	// Stays false until the first onResume. This keeps the first resume after onCreate from
	// refreshing the view data, since no cities have been picked yet.
	private boolean isFrist = false;

	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		finish();
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_carspost;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only resumes after the first one, for example on returning from ProvinceActivity,
		// rebuild the city text and row visibility from Constants.bufferList.
		if (isFrist) {
			initViewData();
		} else {
			isFrist = true;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TCAgent.onPageStart(this, "page_wz_select");
		// userInfo, not useInfo, decides later in submitQuery whether the car goes only to the
		// local table or to the server too.
		userInfo = Constants.getUserInfo();
		titilText.setText(R.string.viola_query);// 实时查询
		if (useInfo != null) {
			request.setUid(useInfo.getId());
		}
		initViewOnclick();// 初始化监听事件
		initPopupwind();
	}

	/**
	 * 添加监听事件
	 */
	private void initViewOnclick() {
		abbText.setOnClickListener(this);
		classNoView.setOnClickListener(this);
		engineView.setOnClickListener(this);
		violaCity.setOnClickListener(this);
		queryBtn.setOnClickListener(this);

		classNoView.setOnTouchListener(touch);
		engineView.setOnTouchListener(touch);
		mainLinear.setOnTouchListener(touch);
		abbText.setOnTouchListener(touch);
		violaCity.setOnTouchListener(touch);
		engineNoRelative.setOnTouchListener(touch);
		classNoRelative.setOnTouchListener(touch);
		queryBtn.setOnTouchListener(touch);
		backBtn.setOnTouchListener(touch);

		// When a location is known, the prefix text is preset from the first matching row of the
		// city table. The engine row is shown when that row's engine flag is "0", and the frame
		// number row is hidden.
		LocationItem location = Constants.getLocation();
		if (location != null) {
			List<ProvinceModel> proList = CookieDBManager
					.getInstance()
					.queryCityBySQL(
							"select * from citys where provinceShortName = '"
									+ location.getProvinceShortName().trim()
									+ "' ", null, 0, "");
			if (proList != null && proList.size() > 0) {
				ProvinceModel pModel = proList.get(0);
				if (pModel != null) {
					abbText.setText(pModel.getProvinceShortName());
					if (pModel.getEngineno().equals("0")) {
						engineNoRelative.setVisibility(View.VISIBLE);
					}
					classNoRelative.setVisibility(View.GONE);
				}
			}
		}
		editViewOnFocus();
	}
	
	// Each edit field switches to an all-caps display when it loses focus. submitQuery uppercases
	// the values itself, so this affects only what is shown.
	private void editViewOnFocus(){
		carNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 失去焦点时以大写形式显示
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1&&carNumInput.getText().toString() != null) {
					carNumInput.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
		engineNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 失去焦点时以大写形式显示
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1&&engineNoEdit.getText().toString() != null) {
					engineNoEdit.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
		classNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// 失去焦点时以大写形式显示
			public void onFocusChange(View arg0, boolean arg1) {
				if (!arg1&&classNoEdit.getText().toString() != null) {
					classNoEdit.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// NEW_TASK with CLEAR_TOP applies to the tip screen. The province branch resets the flags
		// to 0 before it starts its activity.
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		switch (v.getId()) {
		case R.id.abbreviation:
			if (wind != null) {
				wind.showAtLocation(mainLinear,
						Gravity.BOTTOM, 0, 0);
			} else {

				System.out.println("null");
			}
			break;
		case R.id.viola_city:
			// Clearing both flag arrays before cities are picked means only the new selection,
			// which getdata fills on the next resume, drives the row visibility.
			initBoolean(isShowEngineNo);
			initBoolean(isShowClassNo);
			intent.setClass(this, ProvinceActivity.class);
			intent.setFlags(0);
			startActivity(intent);
			break;
		case R.id.engine_tip:
		case R.id.classno_tip:
			intent.setClass(this, ShowTipActivity.class);
			startActivity(intent);
			break;
		case R.id.query_btn:
			// Focus is cleared first so the focus listeners run and the fields show their values
			// in caps before they are read.
			getFocur();
			submitQuery();
			break;
		}
	}
	
	private void getFocur(){
		if(carNumInput.isFocused()){
			carNumInput.clearFocus();
		}
		if(engineNoEdit.isFocused()){
			engineNoEdit.clearFocus();
		}
		if(classNoEdit.isFocused()){
			classNoEdit.clearFocus();
		}
	}

	/***
	 * 提交查询事件
	 */
	private synchronized void submitQuery() {
		// The typed part must be exactly six characters after trimming and uppercasing. The prefix
		// text is then put in front, so "a12345" under prefix P becomes "PA12345".
		String carNum = carNumInput.getText().toString().toUpperCase().trim();
		if (carNum == null || carNum.equals("") || carNum.length() == 0) {
			showToast(R.string.input_hint);// 请输入车牌号
			return;
		}
		if (carNum.length() != 6) {
			showToast(R.string.input_error_hint);// 输入错误
			return;
		} else {
			request.setHphm(abbText.getText() + carNum);
			dbcarList.setCar_number(request.getHphm());
		}

		// The engine and frame numbers are checked only when their rows are visible, so hidden
		// rows leave the earlier values in request untouched.
		if (engineNoRelative.getVisibility() == View.VISIBLE) {
			String engineNo = engineNoEdit.getText().toString().toUpperCase()
					.trim();
			if (!StringUtil.hasText(engineNo) || engineNo.length() <= 0) {
				showToast(R.string.engineno_hint);// 请输入发动机号
				return;
			}
			request.setEngineno(engineNo);
			dbcarList.setEngine_number(request.getEngineno());
		}
		if (classNoRelative.getVisibility() == View.VISIBLE) {
			String classNo = classNoEdit.getText().toString().toUpperCase()
					.trim();
			// A frame number is accepted only at exactly 17 characters after trimming.
			if (!StringUtil.hasText(classNo) || classNo.length() != 17) {
				showToast(R.string.class_no_hint);// 车架号输入错误
				return;
			}
			request.setClassno(classNo);
			dbcarList.setVin_number(request.getClassno());
		}
		// At least one city must be selected. getCityCode also rewrites both flag arrays from the
		// current selection as a side effect.
		if (Constants.bufferList.size() > 0) {
			request.setCity_id(getCityCode());
			dbcarList.setBreakrule_city(request.getCity_id());
		} else {
			showToast(R.string.add_car);// 请选择城市
			return;
		}

		request.setCar_type("02");// 车辆类型
		dbcarList.setCartype(request.getCar_type());
		request.setFlag("gt");
		// getdata also rewrites the flag arrays, and it sets the display string of city names.
		request.setQueryCity(getdata());

		// A plate already in the local table stops the save with a toast, so the same plate is
		// never stored twice from this screen.
		List<DBCarListModel> listCar = CookieDBManager
				.getInstance()
				.getCarInfo(
						"select * from  cartable  where  CarNumber =?",
						new String[] { request.getHphm() });
		if (listCar != null && listCar.size() > 0) {
			showToast(R.string.car_exec_text);// 车辆已经存在
		} else {
			// Without a logged-in user the car is saved only locally and the screen closes right
			// away. With a user it is saved locally first and then sent through updateCarInfo,
			// which closes the screen only on success.
			if (userInfo == null) {
				dbcarList.setQuerycity(request.getQueryCity());
				dbcarList.setCar_number(request.getHphm());
				dbcarList.setEngine_number(request.getEngineno());
				dbcarList.setVin_number(request.getClassno());
				CookieDBManager.getInstance().saveCarInfo(dbcarList);
				finish();
			} else {
				if (userInfo != null) {
					baseRequest.setUserId(userInfo.getId());
				}
				baseRequest.setCid(request.getCid());
				baseRequest.setCarId(request.getHphm());
				baseRequest.setIllegalArea(request.getCity_id());
				baseRequest.setEngineNo(request.getEngineno());
				baseRequest.setVinNo(request.getClassno());
				baseRequest.setCarType(request.getCar_type());
				dbcarList.setQuerycity(request.getQueryCity());
				dbcarList.setCar_number(request.getHphm());
				dbcarList.setEngine_number(request.getEngineno());
				dbcarList.setVin_number(request.getClassno());
				CookieDBManager.getInstance().saveCarInfo(dbcarList);
				updateCarInfo(baseRequest, request);
			}
		}
	}

	private void updateCarInfo(CarInfoRequest carRequest,
			final ViolationsRequest request) {
		APIClient.updateCarInfo(carRequest, new AsyncHttpResponseHandler() {

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.text_loading);
			}

			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// The body is parsed as BaseResponse. On success the returned cid is written to
				// request and the activity finishes, otherwise the server's error message is shown
				// and the user stays on the screen.
				BaseResponse response = new Gson().fromJson(content,
						BaseResponse.class);
				if (response.isOK()) {
					request.setCid(response.getCid() + "");
					KeepCarList.this.finish();
				} else {
					showToast(response.getErrorMessage());
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				// A network toast appears only when the device has no connection and a response
				// body was received. Other failures close the loading view without a message.
				if (!NetworkUtil.isNetworkConnected(KeepCarList.this)
						&& (content != null)) {
					showToast(R.string.network_error);
				}
			}
		});
	}

	// 初始化页面数据
	private void initViewData() {
		// Nothing changes until at least one city is in Constants.bufferList. After that the area
		// text lists the cities and each row shows if any city flag for it is true.
		if (areasText != null) {
			if (ListUtil.iteratorMap(Constants.bufferList) != null) {
				if (Constants.bufferList.size() > 0) {
					areasText.setText(getdata());
					if (isShowMethod(isShowEngineNo)) {
						engineNoRelative.setVisibility(View.VISIBLE);
						engineLine.setVisibility(View.VISIBLE);
					} else {
						engineNoRelative.setVisibility(View.GONE);
						engineLine.setVisibility(View.GONE);
					}
					if (isShowMethod(isShowClassNo)) {
						classNoRelative.setVisibility(View.VISIBLE);
						buttonView.setVisibility(View.VISIBLE);
					} else {
						classNoRelative.setVisibility(View.GONE);
						buttonView.setVisibility(View.GONE);
					}
					// The separator line is hidden only when both the engine and frame number rows
					// are gone.
					if (!(engineNoRelative.getVisibility() == View.VISIBLE || classNoRelative
							.getVisibility() == View.VISIBLE)) {
						lineView.setVisibility(View.GONE);
					} else {
						lineView.setVisibility(View.VISIBLE);
					}
				}
			}
		}
	}

	// Returns true as soon as any entry is true, so a single city that needs the number is enough
	// to show its row. An all-false array returns false.
	private boolean isShowMethod(boolean[] arrBoolean) {
		boolean isShow = false;
		for (int i = 0; i < arrBoolean.length; i++) {
			if (arrBoolean[i]) {
				isShow = arrBoolean[i];
				break;
			}
		}
		return isShow;
	}

	private void initBoolean(boolean[] arrBoolean) {
		for (int i = 0; i < arrBoolean.length; i++) {
			arrBoolean[i] = false;
		}
	}

	// Joins the city names with commas, for example "A,B" for two cities. It also sets each city's
	// engine and frame flags to true unless the city's value is "0".
	private String getdata() {
		List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append(data.get(i).getCityName());
			if (!data.get(i).getEngineno().equals("0")) {
				isShowEngineNo[i] = true;
			} else {
				isShowEngineNo[i] = false;
			}
			if (!data.get(i).getClassno().equals("0")) {
				isShowClassNo[i] = true;
			} else {
				isShowClassNo[i] = false;
			}
			if (i != data.size() - 1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}

	// Builds a quoted, comma-separated code list: codes 110 and 120 give "'110','120'". It sets
	// the same per-city flags as getdata.
	private String getCityCode() {
		List<ProvinceModel> data = ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append("'");
			cityName.append(data.get(i).getCityCode());
			cityName.append("'");
			if (!data.get(i).getEngineno().equals("0")) {
				isShowEngineNo[i] = true;
			} else {
				isShowEngineNo[i] = false;
			}
			if (!data.get(i).getClassno().equals("0")) {
				isShowClassNo[i] = true;
			} else {
				isShowClassNo[i] = false;
			}
			if (i != data.size() - 1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}

	private void initPopupwind() {
		// The layout, grid and adapter are created only once. The data is loaded and the popup
		// window is built on every call.
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_abbreviation_layout, null);
			gridView = (GridView) view.findViewById(R.id.abb_gridview);
			adapter = new AbbreviationGridViewAdapter(this);
		}
		adapter.addAllData(getDate("京,津,冀,晋,蒙,辽,吉,黑,沪,苏,"
				+ "浙,皖,闽,赣,鲁,豫,鄂,湘,粤,桂," + "琼,渝,川,贵,云,藏,陕,甘," + "青,宁,新"));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// The popup covers the full screen so that a tap on its empty area reaches the root view's
		// click listener and dismisses it.
		wind = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		Animation anim = AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in);
		view.startAnimation(anim);

		// Picking a grid cell writes that prefix into abbText, where submitQuery reads it as the
		// plate prefix.
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String name = adapter.getItem(position);
				abbText.setText(name);
				wind.dismiss();
			}
		});

		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				wind.dismiss();
			}
		});

		wind.setContentView(view);
		// A background drawable is set together with outside touch so that touches outside the
		// popup can dismiss it. setFocusable(true) lets the popup take input while it is shown.
		wind.setBackgroundDrawable(new BitmapDrawable());
		wind.setOutsideTouchable(true);
		wind.setFocusable(true);
	}

	// Splits a comma-separated string into a list in the same order, for example "x,y" gives [x,
	// y]. It returns null for a null argument.
	private List<String> getDate(String names) {
		List<String> list = null;
		if (names == null) {
			return null;
		}
		list = new ArrayList<String>();
		String[] arr = names.split(",");
		for (int i = 0; i < arr.length; i++) {
			list.add(arr[i]);
		}
		return list;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Constants.bufferList is shared static state, so it is cleared here and the next visit to
		// this screen starts with no cities.
		if (Constants.bufferList.size() > 0) {
			Constants.bufferList.clear();
		}

		if (handler != null) {
			handler.cancle();
			handler = null;
		}
		TCAgent.onPageEnd(this, "page_wz_select");
		// Resetting the flag makes a later instance again skip the refresh on its first resume.
		if (isFrist) {
			isFrist = false;
		}
	}

	private AsyncHttpResponseHandler handler = null;
	private UserInfoINLogin userInfo = null;

}
