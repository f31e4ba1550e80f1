/*
 * Shows one stored car so the user can edit it, query its traffic violations or delete it.
 * onCreate reads the car model from the intent, and initView fills the plate, engine number, VIN,
 * brand, registration date and query cities from it. initView also loads the car's cities into the
 * shared map Constants.bufferList, and that map drives getdata, getCityCode and the per-city
 * required-field flags. submitQuery checks the inputs and copies them into both the model and a
 * ViolationsRequest. Logged-out users go straight to IllegalQuery; logged-in users first go
 * through updateCarInfo, which then chains into IllegalQuery. doConfirm deletes the car, either on
 * the server through deleteMyCarForUserId or only in the local cartable.
 */
package com.dalribex.chexian.activity.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.violation.CarTypeListActivity;
import com.dalribex.chexian.activity.violation.ProvinceActivity;
import com.dalribex.chexian.activity.violation.ShowTipActivity;
import com.dalribex.chexian.adapter.AbbreviationGridViewAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.ConfirmDialog;
import com.dalribex.chexian.base.widget.DateTimeSelectorDialogBuilder;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.http.request.DeleteCarRequest;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.response.LocationItem;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.ViolationsItem;
import com.dalribex.chexian.http.response.ViolationsResponse;
import com.dalribex.chexian.utils.AllCapTransformationMethod;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.ListUtil;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.StringUtil;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息
 */
@SuppressLint("InflateParams")
public class CarPostActivity extends BaseActivity implements View.OnClickListener,
		ConfirmDialog.ClickListenerInterface, DateTimeSelectorDialogBuilder.OnSaveListener {

	@InjectView(R.id.query_btn)
	Button queryBtn;
	@InjectView(R.id.classno_tip)
	ImageView classnoTip;
	@InjectView(R.id.engine_tip)
	ImageView enginTip;
	@InjectView(R.id.classno_edit)
	EditText classNO;
	@InjectView(R.id.car_type_logo)
	ImageView carTypeLogo;
	@InjectView(R.id.faq_text)
	TextView faqText;
	@InjectView(R.id.engineno_edit)
	EditText enginEdit;
	@InjectView(R.id.delete_text)
	TextView deletText;
	@InjectView(R.id.main_linear)
	LinearLayout mainLinear;
	@InjectView(R.id.input_num)
	EditText inputNum;
	@InjectView(R.id.nav_back_btn)
	ImageView backBtn;
	@InjectView(R.id.areas_text)
	TextView areas_text;
	@InjectView(R.id.nav_titil_text)
	TextView navtitiltext;
	@InjectView(R.id.abbreviation)
	TextView viation;
	@InjectView(R.id.reigth_date_text)
	TextView reigthDate;
	/** 车型 */
	@InjectView(R.id.car_type_re_left_text)
	TextView carType;
	private ConfirmDialog dialog;
	private DateTimeSelectorDialogBuilder dialogBuilder;
	private AbbreviationGridViewAdapter adapter;
	private PopupWindow wind;
	private GridView gridView;
	/**
	 * The car being edited, taken from the "illega_car" extra. The form writes back into it,
	 * IllegalQuery reloads it, and onDestroy sets it to null.
	 */
	private DBCarListModel mode;
	private DeleteCarRequest deletCar = new DeleteCarRequest();
	private View view = null;
	private CarInfoRequest baseRequest = new CarInfoRequest();
	/**
	 * Per-city flags filled by getdata, one slot for each selected city by its position. A slot is
	 * true when that city needs an engine number (or a VIN, for the second array).
	 */
	private boolean isShowEngineNo[] = new boolean[5];
	private boolean isShowClassNo[] = new boolean[5];
	private UserInfoINLogin userInfo = null;
	private ViolationsRequest request = new ViolationsRequest();

	/**
	 * When the activity was opened with intent flags 5, it clears the shared city map and returns
	 * result 5 before finishing. onKeyDown does the same for the hardware back key.
	 */
	@OnClick(R.id.nav_back_btn)
	public void toBack() {
		if (flag == 5) {
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
			Intent intent = new Intent();
			setResult(5, intent);
		}
		finish();
	}

	private void initBoolean(boolean[] arrBoolean) {
		for (int i = 0; i < arrBoolean.length; i++) {
			arrBoolean[i] = false;
		}
	}

	@Override
	public int getContentViewResId() {
		return R.layout.activity_carspost;
	}

	/**
	 * Holds the raw flags of the launching intent. Value 5 changes what back does, and any value
	 * other than 3 makes onDestroy clear the shared city map.
	 */
	private int flag = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Starts page timing under the same page name that onDestroy uses when it ends it.
		TCAgent.onPageStart(this, "page_car_details");
		navtitiltext.setText("车辆信息");
		//get userInfo
		userInfo = Constants.getUserInfo();
		flag = getIntent().getFlags();
		if (dialogBuilder == null) {
			dialogBuilder = DateTimeSelectorDialogBuilder
					.getInstance_2(mContext);
			dialogBuilder.setOnSaveListener(this);
		}
		dialog = new ConfirmDialog(this, this.getResources().getString(
				R.string.delete_car_tip_text), this.getResources().getString(
				R.string.cancel), this.getResources().getString(
				R.string.confirm), "");
		// Read before initView, which finishes the activity when the extra is missing.
		mode = (DBCarListModel) getIntent().getSerializableExtra("illega_car");
		initView(mode);
		initViewOnclick();
		editViewOnFours();
		initPopupwind();
	}

	/**
	 * 初始化view数据
	 * 
	 * @param mode
	 */
	private synchronized void initView(DBCarListModel mode) {
		// Without a model there is nothing to edit, so the activity shows an error and closes
		// before any field is touched.
		if (mode == null) {
			showToast(R.string.date_error);
			finish();
			return;
		}
		// The first character of the plate goes to the abbreviation view and the rest goes to the
		// number field. For example, "京A12345" becomes "京" and "A12345", and submitQuery later
		// rejoins them.
		String carNum = mode.getCar_number();
		String via = carNum.substring(0, 1);
		String num = carNum.substring(1, carNum.length());
		viation.setText(via);
		inputNum.setText(num);
		areas_text.setText(mode.getQuerycity());

		if (mode.getEngine_number() != null) {
			enginEdit.setText(mode.getEngine_number());
		}
		if (mode.getVin_number() != null) {
			classNO.setText(mode.getVin_number());
		}
		if (mode.getCarSeriesId() != null) {
			carTypeLogo.setVisibility(View.VISIBLE);
			List<DBCarTypeListModel> carTypeMode = CookieDBManager.getInstance()
					.queryCarTypeInfo(
							"select * from CarBrand where BrandID=? order by SysID  asc",
							new String[] { mode.getCarSeriesId() });

			// The brand name and logo are shown only when the brand id matches a row in CarBrand.
			// Otherwise the logo view is made visible but stays empty.
			if (carTypeMode.size() > 0) {
				carType.setText(carTypeMode.get(0).getBrandName());
				ImageLoader.getInstance().displayImage(
						"http://api.carinfo.example/" + mode.getLogo(), carTypeLogo);
			}
		}

		// Builds one "?" per city code so the codes are bound as parameters. For example, three
		// codes give "?,?,?", which makes "cityCode in (?,?,?)".
		if (mode.getBreakrule_city() != null) {
			String[] cityCodes = splitCityCodes(mode.getBreakrule_city());
			StringBuilder placeholders = new StringBuilder();
			for (int i = 0; i < cityCodes.length; i++) {
				if (i > 0) {
					placeholders.append(",");
				}
				placeholders.append("?");
			}
			List<ProvinceModel> pList = CookieDBManager.getInstance()
					.queryCityBySQL(
							"select *  from  citys  where   cityCode  in ("
									+ placeholders + ")",
							cityCodes, 0, "");
			// Replaces whatever was in the shared map with the car's stored cities, keyed by city
			// code. This map is what onResume and submitQuery read.
			if (Constants.bufferList != null) {
				Constants.bufferList.clear();
				for (int i = 0; i < pList.size(); i++) {
					ProvinceModel pMode = pList.get(i);
					Constants.bufferList.put(pMode.getCityCode(), pMode);
				}
			}
		}
		if (mode.getRegistdate() != null) {
			reigthDate.setText(mode.getRegistdate());
		}
	}

	/** 将逗号分隔（可带单引号）的城市编码拆分为数组 */
	private String[] splitCityCodes(String codes) {
		// Reverses the format that getCityCode produces. For example, "'A1', 'B2',," gives
		// ["A1","B2"]: each part is trimmed, one pair of surrounding single quotes is removed, and
		// empty parts are dropped.
		List<String> result = new ArrayList<String>();
		for (String part : codes.split(",")) {
			String code = part.trim();
			// The length check of 2 or more keeps a lone "'" from being treated as both the
			// opening and the closing quote.
			if (code.length() >= 2 && code.startsWith("'") && code.endsWith("'")) {
				code = code.substring(1, code.length() - 1);
			}
			if (code.length() > 0) {
				result.add(code);
			}
		}
		return result.toArray(new String[result.size()]);
	}

	/**
	 * The clicks all go to onClick below. The back button is left out of setOnClickListener
	 * because the injector already routes its clicks to toBack.
	 */
	private void initViewOnclick() {
		viation.setOnTouchListener(touch);
		areas_text.setOnTouchListener(touch);
		enginTip.setOnTouchListener(touch);
		classnoTip.setOnTouchListener(touch);
		carType.setOnTouchListener(touch);
		deletText.setOnTouchListener(touch);
		reigthDate.setOnTouchListener(touch);
		queryBtn.setOnTouchListener(touch);
		backBtn.setOnTouchListener(touch);

		viation.setOnClickListener(this);
		areas_text.setOnClickListener(this);
		enginTip.setOnClickListener(this);
		classnoTip.setOnClickListener(this);
		deletText.setOnClickListener(this);
		carType.setOnClickListener(this);
		queryBtn.setOnClickListener(this);
		dialog.setClicklistener(this);
		reigthDate.setOnClickListener(this);
	}

	private void editViewOnFours() {
		// When any of the three inputs loses focus, it gets AllCapTransformationMethod for
		// display. submitQuery still upper-cases the real text itself.
		inputNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					if (inputNum.getText().toString() != null) {
						inputNum.setTransformationMethod(new AllCapTransformationMethod());
					}
				}
			}
		});
		enginEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && enginEdit.getText().toString() != null) {
					enginEdit
							.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
		classNO.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && classNO.getText().toString() != null) {
					classNO.setTransformationMethod(new AllCapTransformationMethod());
				}
			}
		});
	}

	/**
	 * Called before a query so that the field being edited loses focus and its focus listener
	 * above runs.
	 */
	private void getFocur() {
		if (inputNum.isFocused()) {
			inputNum.clearFocus();
		}
		if (enginEdit.isFocused()) {
			enginEdit.clearFocus();
		}
		if (classNO.isFocused()) {
			classNO.clearFocus();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilds the city label from the shared map, which may have changed while another screen
		// was open. The per-city flags are then cleared, and submitQuery refills them through
		// getdata.
		areas_text.setText(getdata());
		initBoolean(isShowClassNo);
		initBoolean(isShowEngineNo);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The fresh intent is reused by the branches that start another activity.
		switch (v.getId()) {
		/** 注册日期 */
		case R.id.reigth_date_text:
			try {
				if (!isFinishing() && this != null) {
					dialogBuilder.show();
				}
			} catch (Exception e) {
			}
			break;
		/** 车牌简称 */
		case R.id.abbreviation:
			if (wind != null) {
				wind.showAtLocation(mainLinear, Gravity.BOTTOM, 0, 0);
			} else {
				System.out.println("null");
			}
			break;
		/** 所属地区 */
		case R.id.areas_text:
			// When ProvinceActivity.isFinish is set, a close broadcast goes out before a new
			// province screen is started with flags 0.
			if (ProvinceActivity.isFinish) {
				LocalBroadcastManager.getInstance(this).sendBroadcast(
						new Intent("com.legen.lebao.action_to_province_close"));
			}
			intent.setClass(this, ProvinceActivity.class);
			intent.setFlags(0);
			startActivity(intent);
			break;
		/** 发动机编号提示 */
		case R.id.engine_tip:
			/** 车架号编码提示 */
		case R.id.classno_tip:
			// The engine tip falls through to this case, so both tip icons open the same
			// ShowTipActivity.
			intent.setClass(this, ShowTipActivity.class);
			startActivity(intent);
			break;
		/** 选择车品牌型号 */
		case R.id.car_type_re_left_text:
			Intent data = new Intent();
			data.setClass(this, CarTypeListActivity.class);
			// Request code 0. The chosen brand comes back through onActivityResult.
			startActivityForResult(data, 0);
			break;
		/** 按钮查询 */
		case R.id.query_btn:
			/** 清除焦点获取原本状态下的数据 */
			getFocur();
			submitQuery();
			break;
		/** 删除 */
		case R.id.delete_text:
			if (dialog != null) {
				dialog.show();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("DefaultLocale")
	private void submitQuery() {
		/** 数据合法性检测 */
		String carNum = inputNum.getText().toString().toUpperCase().trim();
		/** 车牌号码提示 */
		if (carNum == null || carNum.equals("") || carNum.length() == 0) {
			// An empty plate number gets this toast. Any length other than 6 after trimming gets
			// the next one.
			showToast(R.string.input_hint);
		} else if (carNum.length() != 6) {
			showToast(R.string.input_error_hint);
		} else {
			// The full plate is the abbreviation view's text followed by the upper-cased number,
			// and it is stored in both the request and the model.
			request.setHphm(viation.getText() + carNum);
			mode.setCar_number(request.getHphm());
			// The check and the read both assume the shared city map is not null. With no cities
			// selected, the query is refused with the toast at the bottom.
			if (Constants.bufferList.size() > 0) {
				request.setCity_id(getCityCode());
				mode.setBreakrule_city(request.getCity_id());
				// getdata also refills the per-city flags that onResume cleared, so isNeedMethod
				// below sees the current cities.
				request.setQueryCity(getdata());
				mode.setQuerycity(request.getQueryCity());
				String engineNo = enginEdit.getText().toString().toUpperCase()
						.trim();
				// The engine number is required only if at least one selected city needs it.
				if (isNeedMethod(isShowEngineNo) && !StringUtil.hasText(engineNo)) {
					showToast(R.string.engineno_hint);
					return;
				}
				request.setEngineno(engineNo);
				mode.setEngine_number(request.getEngineno());
				String classNo = classNO.getText().toString().toUpperCase()
						.trim();
				// When any selected city needs a VIN, the VIN must be non-blank and the field must
				// hold 17 characters.
				if (isNeedMethod(isShowClassNo)
						&& (!StringUtil.hasText(classNo) || classNO.length() != 17)) {
					showToast(R.string.class_no_hint);
					return;
				}
				request.setClassno(classNo);
				mode.setVin_number(request.getClassno());
				// The car type and the flag are fixed values sent with every query.
				request.setCar_type("02");
				mode.setCartype(request.getCar_type());
				request.setFlag("gt");
				request.setUid(mode.getUserid());
				// Both branches send the same close broadcast. Logged-out users query directly.
				// Logged-in users save the car on the server first, and the query is chained from
				// updateCarInfo's success.
				if (userInfo == null) {
					// 未登录时，车辆信息需要保存加入到数据库
					LocalBroadcastManager.getInstance(this).sendBroadcast(
							new Intent("com.legen.lebao.action_close_activty_carinfo"));
					IllegalQuery(request);
				} else {
					//user login
					LocalBroadcastManager.getInstance(this).sendBroadcast(
							new Intent("com.legen.lebao.action_close_activty_carinfo"));
					// A car id of 0 means the server id is unknown, so no cid is sent.
					if (mode.getCarID() != 0) {
						baseRequest.setCid(mode.getCarID() + "");
					}
					if (userInfo != null) {
						request.setUid(userInfo.getId());
						baseRequest.setUserId(userInfo.getId());
					}
					baseRequest.setCarId(mode.getCar_number());
					baseRequest.setIllegalArea(mode.getBreakrule_city());
					baseRequest.setEngineNo(mode.getEngine_number());
					baseRequest.setVinNo(mode.getVin_number());
					baseRequest.setCarType(mode.getCartype());
					baseRequest.setRegisterDate(mode.getRegistdate());
					LocationItem location = Constants.getLocation();
					if (location != null) {
						baseRequest.setLatitude(location.getX());
						baseRequest.setLongitude(location.getY());
					}
					if (mode.getCarSeriesId() != null) {
						baseRequest.setCarSeriesId(mode.getCarSeriesId());
					}
					// Passes the violation request along so that, once the update succeeds, it can
					// carry the returned cid into IllegalQuery.
					updateCarInfo(baseRequest, request);
				}
			} else {
				showToast(R.string.select_query_city_text);
			}
		}
	}

	/**
	 * Returns true as soon as any element is true and false otherwise. For example,
	 * {false,true,false,false,false} gives true.
	 */
	private boolean isNeedMethod(boolean[] arrBoolean) {
		boolean isShow = false;
		for (int i = 0; i < arrBoolean.length; i++) {
			if (arrBoolean[i]) {
				isShow = arrBoolean[i];
				break;
			}
		}
		return isShow;
	}

	// 车辆信息违章查询
	private void IllegalQuery(final ViolationsRequest request) {
		// Sends the violation query. On success it copies the counts, money total and score total
		// into the model, saves it locally, reloads it from cartable, and hands the result to a
		// new CarPostActivity.
		APIClient.IllegalQuery(request, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.text_loading);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					if (!CarPostActivity.this.isFinishing()) {
						Gson gson = new Gson();
						ViolationsResponse response = gson.fromJson(content,
								ViolationsResponse.class);
						ViolationsItem item = response.getData();
						// The cid is present only when the call came through updateCarInfo.
						// Integer.parseInt throws on text that is not a number, and the
						// surrounding catch swallows that.
						if (request.getCid() != null
								&& !"".equals(request.getCid())) {
							CarPostActivity.this.mode
									.setCarID(Integer.parseInt(request.getCid()));
						}
						CarPostActivity.this.mode
								.setIllegalCount(item.getWzCount());
						CarPostActivity.this.mode
								.setTotalMoney(item.getMoneySum());
						CarPostActivity.this.mode
								.setTotalScore(item.getFenSum());
						CarPostActivity.this.mode.setQuerycity(request
								.getQueryCity());
						CarPostActivity.this.mode.setVin_number(request
								.getClassno());
						CarPostActivity.this.mode.setEngine_number(request
								.getEngineno());
						CarPostActivity.this.mode.setBreakrule_city(request
								.getCity_id());

						// Writes the model with the query inputs and results into the local car
						// table before it is read back below.
						CookieDBManager.getInstance().saveCarInfo(
								CarPostActivity.this.mode);
						if (!ProvinceActivity.isFinish) {
							LocalBroadcastManager.getInstance(
									CarPostActivity.this).sendBroadcast(
									new Intent(
											"com.legen.lebao.action_to_province_close"));
						}
						Intent intent = new Intent();
						intent.setClass(CarPostActivity.this,
								CarPostActivity.class);
						// Looks the car up again by CarSysID or by plate and takes the first row,
						// so the next screen gets the stored copy.
						CarPostActivity.this.mode = CookieDBManager.getInstance().getCarInfo(
								"select * from  cartable  where  CarSysID=?  or  CarNumber =?",
								new String[] {
										CarPostActivity.this.mode.getCarSysID()
												+ "",
										CarPostActivity.this.mode
												.getCar_number() }).get(0);
						// The new instance sees flags 1, which is not 3, so its onDestroy will
						// clear the shared city map.
						intent.setFlags(1);
						intent.putExtra("car_info", CarPostActivity.this.mode);
						intent.putExtra("violation_model", response.getData());
						intent.putExtra("request", request);
						CarPostActivity.this.startActivity(intent);
						CarPostActivity.this.finish();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				// Shows a network error only when there is no connection and the response body is
				// not null. Other failures stay silent.
				if (!NetworkUtil.isNetworkConnected(CarPostActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}

	/** 将逗号分隔的字符串拆分为列表 */
	private List<String> getDate(String text) {
		// Returns null for null input; otherwise it splits on commas without trimming. For
		// example, "京,津" gives ["京","津"].
		List<String> list = null;
		if (text == null) {
			list = null;
		} else {
			list = new ArrayList<String>();
			String[] arr = text.split(",");
			for (int i = 0; i < arr.length; i++) {
				list.add(arr[i]);
			}
		}
		return list;
	}

	private String getdata() {

		// Joins the names of the cities in the shared map with commas. For example, names X and Y
		// give "X,Y". It also sets each city's flag slots, where any value other than "0" means
		// the field is required.
		List<ProvinceModel> data = ListUtil
				.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		/** 拼接所选城市名称，并记录各城市是否需要发动机号、车架号 */
		for (int i = 0; i < data.size(); i++) {
			cityName.append(data.get(i).getCityName());
			// getEngineno and getClassno are compared with equals, so a null value here would
			// throw.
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

	/**
	 * Quotes each city code and joins them with commas, in the same map order as getdata. For
	 * example, codes A1 and B2 give "'A1','B2'", which is stored as breakrule_city and parsed back
	 * by splitCityCodes.
	 */
	private String getCityCode() {
		List<ProvinceModel> data = ListUtil
				.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append("'");
			cityName.append(data.get(i).getCityCode());
			cityName.append("'");
			if (i != data.size() - 1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 with a "car_type" extra updates the brand. The brand id and logo are
		// written into the model so the next server update sends them.
		if (resultCode == 0) {
			if (data != null) {
				DBCarTypeListModel carMode = (DBCarTypeListModel) data
						.getSerializableExtra("car_type");
				if (carMode != null) {
					ImageLoader.getInstance().displayImage(
							"http://api.carinfo.example/" + carMode.getBrandLogoUrl(),
							carTypeLogo);
					carTypeLogo.setVisibility(View.VISIBLE);
					carType.setText(carMode.getBrandName());
					mode.setCarSeriesId(carMode.getBrandID() + "");
					mode.setLogo(carMode.getBrandLogoUrl());
				}
			}
		}
	}

	/*
	 * 车牌号简称
	 */
	private void initPopupwind() {
		// The popup view, grid and adapter are created only once, because the view is still null
		// only on the first call. The data, popup window and listeners are set up again on every
		// call.
		if (view == null) {
			view = LayoutInflater.from(this).inflate(
					R.layout.activity_abbreviation_layout, null);
			gridView = (GridView) view.findViewById(R.id.abb_gridview);
			adapter = new AbbreviationGridViewAdapter(this);
		}
		// Loads the 31 province abbreviations. Tapping one sets it as the plate prefix and closes
		// the popup.
		adapter.addAllData(getDate("京,津,冀,晋,蒙,辽,吉,黑,沪,苏,浙,皖,闽,赣,"
				+ "鲁,豫,鄂,湘,粤,桂,琼,渝,川,贵,云,藏,陕,甘,青,宁,新"));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// The popup fills the screen. A tap on the backdrop view dismisses it through the click
		// listener below.
		wind = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, false);
		view.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView,
					int position, long id) {
				String name = adapter.getItem(position);
				viation.setText(name);
				wind.dismiss();
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wind.dismiss();
			}
		});
		wind.setContentView(view);
		// A background drawable is set together with outside-touchable and focusable, so that
		// touches outside the popup and the back key can dismiss it.
		wind.setBackgroundDrawable(new BitmapDrawable());
		wind.setOutsideTouchable(true);
		wind.setFocusable(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		TCAgent.onPageEnd(this, "page_car_details");
		// Flag 3 is the only launch flag that leaves the shared city map alone when the activity
		// is destroyed.
		if (flag != 3) {
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
		}
		if (request != null) {
			request = null;
		}
		// The model is set to null here, which is why deleteMyCarForUserId copies the plate number
		// before its request goes out.
		if (mode != null) {
			mode = null;
		}
		if (dialogBuilder != null) {
			dialogBuilder.dismiss();
		}
	}

	@Override
	public void doConfirm() {
		dialog.dismiss();
		// A car id of 0 leaves the delete request's id unchanged.
		if (mode.getCarID() != 0) {
			deletCar.setId(mode.getCarID());
		}
		// The server delete runs only for a logged-in user with a known id. Every other case
		// deletes the row from the local cartable by plate, announces the deletion, clears the
		// city map and closes.
		if (userInfo !=null && deletCar.getId() != 0) {
			deleteMyCarForUserId(deletCar);
		} else {
			CookieDBManager.getInstance().deleltTableInfoByWhere("cartable",
					" CarNumber=? ", new String[] { mode.getCar_number() });
			LocalBroadcastManager.getInstance(this).sendBroadcast(
					new Intent("com.legen.lebao.action_delete_car"));
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
			finish();
		}
	}

	@Override
	public void doCancel() {
		dialog.dismiss();
	}

	@Override
	public void onSaveSelectedDate(String selectedDate) {
		// Strips spaces, turns 年 and 月 into dashes and drops 日. For example, "Y年 M月 D日" becomes
		// "Y-M-D". Empty or null input leaves the date unchanged.
		if (selectedDate != null && !selectedDate.equals("")) {
			String registDate = selectedDate.replaceAll(" ", "")
					.replaceAll("年", "-").replaceAll("月", "-")
					.replaceAll("日", "");
			reigthDate.setText(registDate);
			mode.setRegistdate(registDate);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Does the same cleanup as toBack when the activity was opened with flags 5. The back
		// handling of the superclass still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK && flag == 5) {
			if (Constants.bufferList != null && Constants.bufferList.size() > 0) {
				Constants.bufferList.clear();
			}
			setResult(5, new Intent());
		}
		return super.onKeyDown(keyCode, event);
	}

	// 删除车辆信息
	private void deleteMyCarForUserId(final DeleteCarRequest deletCar) {
		// The plate is copied up front so the success handler does not depend on mode, which
		// onDestroy sets to null.
		final String carNumber = mode.getCar_number();
		APIClient.deleteMyCarForUserId(deletCar, new AsyncHttpResponseHandler() {
			@Override
			public void onFinish() {
				hideLoadingView();
			}

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.delete_car_text);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Gson gson = new Gson();
				BaseResponse response = gson.fromJson(content,
						BaseResponse.class);
				// Only an OK response removes the local row and closes the screen. Any other
				// response shows the server's error message and keeps the activity open.
				if (response.isOK()) {
					CookieDBManager.getInstance().deleltTableInfoByWhere(
							"cartable",
							"CarNumber=?",
							new String[] { carNumber });
					if (Constants.bufferList != null &&Constants.bufferList.size() > 0) {
						Constants.bufferList.clear(); 
					}
					LocalBroadcastManager.getInstance(CarPostActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_delete_car"));
					CarPostActivity.this.finish();
				} else {
					showToast(response.getErrorMessage());
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				if (!NetworkUtil.isNetworkConnected(CarPostActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}

		});
	}

	/** 修改车辆信息 */
	private void updateCarInfo(final CarInfoRequest carRequest,
			final ViolationsRequest request) {
		// Saves the car on the server. An OK response gives the server's car id, which becomes the
		// violation request's cid before IllegalQuery runs.
		APIClient.updateCarInfo(carRequest, new AsyncHttpResponseHandler() {

			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.text_loading);
			}

			// This handler does not hide the loading view on finish. On success the chained
			// IllegalQuery shows it again and hides it in its own onFinish.
			@Override
			public void onFinish() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content,
							BaseResponse.class);
					if (response.isOK()) {
						// The returned cid is carried in the request so that IllegalQuery's
						// success handler can store it as the model's car id.
						request.setCid(response.getCid() + "");
						IllegalQuery(request);
					} else {
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				if (!NetworkUtil.isNetworkConnected(CarPostActivity.this)) {
					if (content != null) {
						showToast(R.string.network_error);
					}
				}
			}
		});
	}
}
