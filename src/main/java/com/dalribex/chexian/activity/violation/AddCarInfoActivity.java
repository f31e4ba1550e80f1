/*
 * Lets the user add a car for violation queries, or edit or delete a car already stored, on one
 * form. onCreate reads a serialized DBCarListModel extra: when it is present the form is filled
 * from it and a delete dialog is set up, otherwise the plate prefix comes from the current
 * location. addCarInfo validates the form, copies the values into a ViolationsRequest, the
 * DBCarListModel and a CarInfoRequest, and saveCarInfo sends the CarInfoRequest; on success the
 * model is saved to the local database and the screen closes. The selected query cities live in
 * the shared Constants.bufferList map, from which getdata and getCityCode derive the city text,
 * the per-city required-field flags and the quoted city codes. The map is refilled when an
 * existing car is opened and cleared on delete and on destroy.
 */
package com.dalribex.chexian.activity.violation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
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

@SuppressLint("InflateParams")
public class AddCarInfoActivity extends BaseActivity implements View.OnClickListener,DateTimeSelectorDialogBuilder.OnSaveListener,ConfirmDialog.ClickListenerInterface{
	
	@InjectView(R.id.nav_titil_text) TextView navTitil;
	@InjectView(R.id.nav_back_btn) ImageView backBtn;
	@InjectView(R.id.car_type_re_left_text) TextView carType;
	@InjectView(R.id.car_type_logo) ImageView carTypeLogo;
	@InjectView(R.id.input_num) EditText inputNum;
	@InjectView(R.id.engineno_edit) EditText enginEdit;
	@InjectView(R.id.classno_edit) EditText classNO;
	@InjectView(R.id.abbreviation) TextView viation;
	@InjectView(R.id.areas_text) TextView areas_text;
	@InjectView(R.id.query_btn) Button addButton;
	@InjectView(R.id.main_linear) LinearLayout mainLinear;
	@InjectView(R.id.delete_text) TextView deleteText;
	@InjectView(R.id.delete_linear) LinearLayout deleteLinear;
	@InjectView(R.id.reigth_date_text) TextView reigthDate;
	@InjectView(R.id.fag_linear) LinearLayout fagLinear;
	
	@InjectView(R.id.engine_tip) ImageView enginTip;
	@InjectView(R.id.classno_tip) ImageView classnoTip;
	
	/**
	 * Popup holding the grid of plate prefixes; built once in onCreate through initPopupwind and
	 * shown by the abbreviation click.
	 */
	private PopupWindow wind;
	private GridView gridView ;
	/**
	 * Inflated popup content; the null check in initPopupwind keeps it from being inflated more
	 * than once.
	 */
	private View view =null;
	private AbbreviationGridViewAdapter adapter;
	/**
	 * Receives its id only in doConfirm, from the car id of mode.
	 */
	private DeleteCarRequest deletCar = new DeleteCarRequest();
	/**
	 * Request body sent by saveCarInfo; addCarInfo fills it from mode after the validation passes.
	 */
	private CarInfoRequest  baseRequest = new CarInfoRequest();

	//日期选择
	private DateTimeSelectorDialogBuilder dialogBuilder;
	
	/**
	 * Collects the form values in addCarInfo; after a successful save, saveCarInfo copies the
	 * city, VIN, engine number and cid from it back into mode.
	 */
	private ViolationsRequest request = new ViolationsRequest();
	
	/**
	 * Replaced in onCreate by the intent extra, or by a fresh instance when there is none; this
	 * model is written to the local database after a save.
	 */
	private DBCarListModel mode = new DBCarListModel();

	private ConfirmDialog dialog;
	
	//用户数据
	private UserInfoINLogin userInfo;
	
	//是否能够显示车型号
	private boolean[] isShowEngineNo = new  boolean[5];
	/**
	 * One slot per position in the selected-city list; getdata sets slot i from city i, onResume
	 * resets all slots, and isNeedMethod makes the engine or VIN field mandatory when any slot is
	 * true.
	 */
	private boolean[] isShowClassNo = new  boolean[5];
	@OnClick(R.id.nav_back_btn) public void  toBack (){
		finish();
	}
	@Override
	public int getContentViewResId() {
		return R.layout.activity_illege_car_info_layout;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		navTitil.setText(R.string.add_car);
		// A null extra means add mode, and an existing car means edit mode.
		mode = (DBCarListModel) getIntent().getSerializableExtra("illega_car");
		if (mode != null) {
			initView(mode);
			TCAgent.onPageStart(this, "page_car_add");
			navTitil.setText(R.string.car_info_text);
			addButton.setText(R.string.update_text);
			deleteLinear.setVisibility(View.VISIBLE);
			// The confirm dialog exists only in edit mode; in add mode the delete row is hidden
			// and the null check in onClick makes a delete tap do nothing.
			dialog = new ConfirmDialog(this,getResources().getString(R.string.delete_car_tip_text),getResources().getString(R.string.cancel),getResources().getString(R.string.confirm),"");
			dialog.setClicklistener(this);
		}else{
			// In add mode the prefix falls back to a default string when the location has no
			// province short name.
			LocationItem item = Constants.getLocation();
			viation.setText(item.getProvinceShortName() != null ? item.getProvinceShortName() : getString(R.string.defu));
			addButton.setText(R.string.add_text);
			deleteLinear.setVisibility(View.GONE);
			TCAgent.onPageStart(this, "page_car_add");
		}
		// Later code calls setters on mode unconditionally, such as onActivityResult and
		// onSaveSelectedDate, so it must not stay null.
		if (mode == null) {
			mode = new DBCarListModel();
		}
		userInfo  = Constants.getUserInfo();
		// Click listeners, text watchers and the popup are set up after the form is filled, so the
		// uppercase watchers do not run on the prefilled text.
		initView();
		editViewOnFours();
		initPopupwind();
	}
	
	/**
	 * 显示已经添加的车信息
	 */
	private void initView(DBCarListModel carMode){
		// Splits the stored plate: the first character becomes the prefix and the rest goes into
		// the input. For example, a seven-character plate gives a one-character prefix and a
		// six-character body, which matches the length check in addCarInfo.
		viation.setText(carMode.getCar_number().substring(0,1));
		inputNum.setText(carMode.getCar_number().substring(1,carMode.getCar_number().length()));
		
		if (carMode.getQuerycity() != null) {
			areas_text.setText(carMode.getQuerycity());
		}
		if (carMode.getEngine_number() != null) {
			enginEdit.setText(carMode.getEngine_number());
		}
		if (carMode.getVin_number() != null) {
			classNO.setText(carMode.getVin_number());
		}
		if (carMode.getRegistdate() != null) {
			reigthDate.setText(carMode.getRegistdate());
		}
		//显示已经选取的车型
		if (carMode.getCarSeriesId() != null) {
			carTypeLogo.setVisibility(View.VISIBLE);
			// Looks up the brand by the stored series id in the local CarBrand table and uses only
			// the first row; the logo path comes from mode, not from the row.
			List<DBCarTypeListModel> carTypeMode = CookieDBManager.getInstance().queryCarTypeInfo("select * from CarBrand where BrandID=? order by SysID  asc", new String[]{carMode.getCarSeriesId()});
			if (carTypeMode.size() > 0) {
				carType.setText(carTypeMode.get(0).getBrandName());
				ImageLoader.getInstance().displayImage("http://api.carapp.example/"+carMode.getLogo(), carTypeLogo);
			}
		}
		//是否需要查询多个
		if (carMode.getBreakrule_city() != null) {
			// Rebuilds the shared city map from the stored codes, which are re-quoted by
			// toQuotedList before they go into the IN clause; the map is filled only if it already
			// exists.
			List<ProvinceModel> pList = CookieDBManager.getInstance().queryCityBySQL("select *  from  citys  where   cityCode  in ("+toQuotedList(carMode.getBreakrule_city())+")", null, 0, "");
			if (Constants.bufferList !=null) {
				Constants.bufferList.clear();
				for (int i = 0; i < pList.size(); i++) {
					ProvinceModel pMode = pList.get(i);
					Constants.bufferList.put(pMode.getCityCode(), pMode);
				}
			}
		}
		// Overwrites the stored querycity text with the names now in the map, and also sets the
		// required-field flags as a side effect.
		areas_text.setText(getdata());
	}

	/**
	 * Normalizes a comma-separated code list into escaped SQL literals. Each item is trimmed, one
	 * pair of surrounding single quotes is stripped, and the value is quoted again with embedded
	 * quotes doubled. For example, "'c1', c2" becomes 'c1','c2'. The stripping stops the codes
	 * stored by getCityCode, which are already quoted, from being quoted twice.
	 */
	private String toQuotedList(String codes){
		StringBuilder sb = new StringBuilder();
		for (String code : codes.split(",")) {
			String value = code.trim();
			if (value.length() >= 2 && value.startsWith("'") && value.endsWith("'")) {
				value = value.substring(1, value.length() - 1);
			}
			if (sb.length() > 0) {
				sb.append(",");
			}
			DatabaseUtils.appendEscapedSQLString(sb, value);
		}
		return sb.toString();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flags are reset before getdata runs, so a city that was removed from the selection
		// cannot leave a required flag set.
		initBoolean();
		// The area text is rebuilt from the shared map each time the screen returns to the
		// foreground, for example after the city picker closes.
		areas_text.setText(getdata());
	}
	/**
	 * 初始化查询多城市的发动机号码
	 */
	private void initBoolean(){
		if (isShowEngineNo != null  && isShowClassNo != null) {
			for (int i = 0; i < isShowEngineNo.length; i++) {
				isShowEngineNo[i] =false;
				isShowClassNo[i] = false;
			}
		};
	}
	/**
	 * 初始化组建
	 */
	private void initView(){
		// The back button is absent from the click list; its click is bound by the view injector.
		fagLinear.setVisibility(View.GONE);
		viation.setOnTouchListener(touch);
		areas_text.setOnTouchListener(touch);
		enginTip.setOnTouchListener(touch);
		classnoTip.setOnTouchListener(touch);
		carType.setOnTouchListener(touch);
		reigthDate.setOnTouchListener(touch);
		addButton.setOnTouchListener(touch);
		backBtn.setOnTouchListener(touch);
		deleteText.setOnTouchListener(touch);
		
		viation.setOnClickListener(this);
		areas_text.setOnClickListener(this);
		enginTip.setOnClickListener(this);
		classnoTip.setOnClickListener(this);
		carType.setOnClickListener(this);
		addButton.setOnClickListener(this);
		reigthDate.setOnClickListener(this);
		deleteText.setOnClickListener(this);
	}
	
	/*监听车牌号Edit输入框*/
	
	private void editViewOnFours(){
		// Uppercases the text on each change in length. Typing "a" when str is "" stores str as
		// "a" and sets the text to "A". setText fires this callback again, but that call sees the
		// same length and stops, which prevents endless recursion. An edit that keeps the length
		// the same is not uppercased here. The cursor is moved to the end after each rewrite.
		inputNum.addTextChangedListener(new TextWatcher() {
			String str = "";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(s.length() != str.length()){
					str = s.toString();
					inputNum.setText(s.toString().toUpperCase());
					inputNum.setSelection(s.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		enginEdit.addTextChangedListener(new TextWatcher() {
			String str = "";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(s.length() != str.length()){
					str = s.toString();
					enginEdit.setText(s.toString().toUpperCase());
					enginEdit.setSelection(s.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		classNO.addTextChangedListener(new TextWatcher() {
			String str = "";
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				if(s.length() != str.length()){
					str = s.toString();
					classNO.setText(s.toString().toUpperCase());
					classNO.setSelection(s.length());
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		
		// When focus is lost, the field switches to AllCapTransformationMethod for display; the
		// same pattern is used for the engine and VIN fields below.
		inputNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && inputNum.getText().toString()!=null){
					inputNum.setTransformationMethod(new AllCapTransformationMethod());
						}
					}
				});
		enginEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && enginEdit.getText().toString()!=null){
					enginEdit.setTransformationMethod(new AllCapTransformationMethod());
						}
					}
				});
		
		classNO.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus && classNO.getText().toString()!=null){
					classNO.setTransformationMethod(new AllCapTransformationMethod());
						}
					}
				});
	}
	
	@Override
	public void onClick(View v) {
	
		// A single Intent is shared by the cases that start an activity without a result.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.reigth_date_text:
				try {
					// The date dialog is created lazily and then reused, and it is preset from the
					// registration date stored in mode.
					if (dialogBuilder == null) {
						dialogBuilder = DateTimeSelectorDialogBuilder.getInstance_2(mContext);
						dialogBuilder.setOnSaveListener(this);
					}
					if (mode != null && mode.getRegistdate() !=null) {
						dialogBuilder.setDate(mode.getRegistdate());
					}
					if (this != null) {
						dialogBuilder.show();
					}
				} catch (Exception e) {
					// On any failure the builder is dismissed and dropped, so the next tap builds
					// a new one.
					dialogBuilder.dismiss();
					dialogBuilder = null;
				}
			break;
		case R.id.abbreviation:
			if (wind != null) { 
				wind.showAtLocation(mainLinear, Gravity.BOTTOM, 0, 0);
				}else{
					System.out.println("null");
				}
			break;
		case R.id.areas_text:
			// When ProvinceActivity.isFinish is false, a local broadcast is sent before a new
			// ProvinceActivity is started.
			if (!ProvinceActivity.isFinish) {
				LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.legen.lebao.action_to_province_close"));
			}
			intent.setClass(this, ProvinceActivity.class);
			intent.setFlags(0);
			this.startActivity(intent);
			break;
		case R.id.engine_tip:
		case R.id.classno_tip:
			intent.setClass(this, ShowTipActivity.class);
			this.startActivity(intent);
			break;
		case R.id.car_type_re_left_text:
			Intent data = new Intent();
			data.setClass(this, CarTypeListActivity.class);
			// Request code 0; the chosen brand arrives in onActivityResult.
			startActivityForResult(data, 0);
			break;
		case R.id.query_btn:
			addCarInfo();
			break;
		case R.id.delete_text:
			if (dialog != null) {
				dialog.show();
			}
			break;
		default:
			break;
		}
		
	}
	
	
	/**
	 * 获取选区数据
	 */
	private String getdata(){
		// Joins the names of the selected cities with commas, for example "A,B", and sets the
		// flags at each index: a value of "0" for engineno or classno means the field is not
		// required for that city.
		List<ProvinceModel> data  = ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append(data.get(i).getCityName());
			if (!data.get(i).getEngineno().equals("0")) {
				isShowEngineNo[i] = true;
			}else{
				isShowEngineNo[i] = false;
			}
			if (!data.get(i).getClassno().equals("0")) {
				isShowClassNo[i] = true;
			}else{
				isShowClassNo[i] = false;
			}
			
			if (i != data.size()-1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}
	
	/**
	 * 将字符串转化为字符数组
	 */
	private List<String> getDate(String str){
		// Returns null for null input, otherwise the comma-separated parts in order, with empty
		// middle items kept.
		List<String> list = null;
		if (str == null) {
			
			return null;
		}else{
			list = new ArrayList<String>();
			String [] arr = str.split(",");
			for (int i = 0; i < arr.length; i++) {
				list.add(arr[i]);
			}
		}
		return list;
	}
	
	private void initPopupwind(){
		if (view == null) {
			view = LayoutInflater.from(this).inflate(R.layout.activity_abbreviation_layout, null);
			gridView = (GridView) view.findViewById(R.id.abb_gridview);
			adapter = new AbbreviationGridViewAdapter(this);
		}
		// Loads the fixed comma-separated list of plate prefixes into the adapter on every call.
		adapter.addAllData(getDate("\u4eac,\u6d25,\u5180,\u664b,\u8499,\u8fbd,\u5409,\u9ed1,\u6caa,\u82cf,\u6d59,\u7696,\u95fd,\u8d63,\u9c81,\u8c6b,\u9102,\u6e58,\u7ca4,\u6842,\u743c,\u6e1d,\u5ddd,\u8d35,\u4e91,\u85cf,\u9655,\u7518,\u9752,\u5b81,\u65b0"));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// A new PopupWindow is created on each call and wraps the same content view.
		wind = new PopupWindow(view, LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT,false);
		view.startAnimation(AnimationUtils.loadAnimation(this, R.anim.activity_translate_in));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = adapter.getItem(position);
				viation.setText(name);
				wind.dismiss();
			}
		});
	
		//触摸popupWindow外部，popupWindow消失	
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wind.dismiss();
			}
		});
		//如果不设置PopupWindow的背景，无论是点击外部区域还是N侧返回键，PopupWindow窗口都不会消失
		wind.setContentView(view);
		wind.setBackgroundDrawable(new BitmapDrawable());
		wind.setOutsideTouchable(true);
		wind.setFocusable(true);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 with data is accepted; the selected brand's id and logo are stored in
		// mode, so addCarInfo later sends the series id.
		if (resultCode == 0 && data !=null) {
			DBCarTypeListModel carMode = (DBCarTypeListModel) data.getSerializableExtra("car_type");
			if (carMode != null  ) {
				ImageLoader.getInstance().displayImage("http://api.carapp.example/"+carMode.getBrandLogoUrl(), carTypeLogo);
				carTypeLogo.setVisibility(View.VISIBLE);
				carType.setText(carMode.getBrandName());
				mode.setCarSeriesId(carMode.getBrandID()+"");
				mode.setLogo(carMode.getBrandLogoUrl());
			}
		}
	}

	
	@Override
	public void onSaveSelectedDate(String selectedDate) {
		if (selectedDate != null  && !selectedDate.equals("")) {
			//系统默认的转化格式
			String registDate = selectedDate.replaceAll(" ", "").replaceAll("年", "-").replaceAll("月", "-").replaceAll("日","");
			reigthDate.setText(registDate);
			mode.setRegistdate(registDate);
		}
	}
	
	/**
	 * Builds a quoted, comma-joined list of the selected city codes in map order, for example
	 * 'c1','c2'; an empty map gives "".
	 */
	private String getCityCode(){
		List<ProvinceModel> data  = ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName = new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append("'");
			cityName.append(data.get(i).getCityCode());
			cityName.append("'");
			
			if (i != data.size()-1) {
				cityName.append(",");
			}
		}
		return cityName.toString();
	}
	
	/**
	 * 添加或者修改车信息,并且添加事件驱动
	 */
	
	@SuppressLint("DefaultLocale")
	private void addCarInfo(){
		// Checks run in this order: the plate body is present, the plate body has exactly 6
		// characters, at least one city is selected, the engine number, then the VIN. The first
		// failure shows a toast and stops.
		String carNum = inputNum.getText().toString().toUpperCase().trim();
		if (carNum == null || carNum.equals("") || carNum.length() == 0) {
			showToast(R.string.input_hint);
		}else if (carNum.length() != 6) {
			showToast(R.string.input_error_hint);
		}else{
			// The full plate is the prefix text plus the uppercased body, for example a
			// one-character prefix plus "AB1234".
			request.setHphm(viation.getText()+carNum);
			mode.setCar_number(request.getHphm());
			if (Constants.bufferList.size() > 0) {
				request.setCity_id(getCityCode());
				mode.setBreakrule_city(request.getCity_id());
				request.setQueryCity(getdata());
				mode.setQuerycity(request.getQueryCity());
			}else{
				showToast(R.string.select_query_city_text);
				return ;
			}
			String engineNo = enginEdit.getText().toString().toUpperCase().trim();
			// The engine number is required only when at least one selected city flags it;
			// otherwise an empty value is sent as is.
			if (isNeedMethod(isShowEngineNo) &&  !StringUtil.hasText(engineNo)) {//能安上该验证，却又未验证该号码
				showToast(R.string.engineno_hint);
			}else{
				request.setEngineno(engineNo);
				mode.setEngine_number(request.getEngineno());
				String classNo = classNO.getText().toString().toUpperCase().trim();
				
				// The VIN must be 17 characters when any city requires it; when it is optional, it
				// is checked only if something was entered.
				if (isNeedMethod(isShowClassNo)) {
					if (!StringUtil.hasText(classNo) ||  classNO.length() != 17) {
						showToast(R.string.class_no_hint);
						return;
					}
				}else{
					if (classNo != null && classNO.length() > 0) {
						if (classNO.length() != 17) {
							showToast(R.string.class_no_hint);
							return;
						}
					}
				}
					request.setClassno(classNo);
					mode.setVin_number(request.getClassno());
					// The car type "02" and the flag "gt" are fixed values, and uid comes from
					// mode.
					request.setCar_type("02");//小型车
					mode.setCartype(request.getCar_type());
					request.setFlag("gt");
					request.setUid(mode.getUserid());
					// baseRequest is copied from mode, which was just updated from request, so all
					// three carry the same values.
					baseRequest.setCarId(mode.getCar_number());
					baseRequest.setIllegalArea(mode.getBreakrule_city());
					baseRequest.setEngineNo(mode.getEngine_number());
					baseRequest.setVinNo(mode.getVin_number());
					baseRequest.setCarType(mode.getCartype());
					baseRequest.setRegisterDate(mode.getRegistdate());
					baseRequest.setCarSeriesId(mode.getCarSeriesId());
					if (!NetworkUtil.isNetworkConnected(this)) {
						showToast(R.string.network_error);
					}else{
						// Only an existing car, one with a non-zero id, sends cid; a new car
						// leaves it unset.
						if (mode.getCarID() != 0) {
							baseRequest.setCid(mode.getCarID()+"");
						}
						// Without a non-empty user id nothing is sent and only a toast is shown.
						if (userInfo != null && userInfo.getId() != null &&  !"".equals(userInfo.getId())) {
							baseRequest.setUserId(userInfo.getId());
							saveCarInfo(baseRequest);
						}else{
							showToast(R.string.user_unknown_text);
						}
					}
			}
		}
	}
	
	/**
	 * 判断是否需要加当前上传的数据是否需要用户输入
	 * @param arrBoolean
	 */
	
	private boolean isNeedMethod(boolean [] arrBoolean){
		// Returns true when any element is true and stops at the first one found; an all-false or
		// empty array returns false.
		boolean isShow = false;
		for (int i = 0; i < arrBoolean.length; i++) {
			if (arrBoolean[i]) {//true下面就是验证输入框
				isShow = arrBoolean[i];
				break;
			}
		}
		return  isShow;
	}
	//添加或者修改车信息
	private  void saveCarInfo(final CarInfoRequest carRequest){
		// The loading view is shown in onPreExecute and hidden in onFinish around the request.
		APIClient.updateCarInfo(carRequest, new AsyncHttpResponseHandler(){
			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.text_loading);
			}
			@Override
			public void onFinish(){
				hideLoadingView();
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content,BaseResponse.class);
					if(response.isOK()){
						// The returned cid goes through request as a string and into mode as an
						// int; a parse failure falls into the catch block below.
						request.setCid(response.getCid()+"");
						mode.setCarID(Integer.parseInt(request.getCid()));
						mode.setQuerycity(request.getQueryCity());
						mode.setVin_number(request.getClassno());
						mode.setEngine_number(request.getEngineno());
						mode.setBreakrule_city(request.getCity_id());
						// The local save happens only after the server accepts the request, and
						// then the screen closes.
						CookieDBManager.getInstance().saveCarInfo(mode);
						finish();
					}else{
						showToast(response.getErrorMessage());
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				 hideLoadingView();
				 // Shows the network toast when offline, otherwise a general error toast.
				 if(!NetworkUtil.isNetworkConnected(AddCarInfoActivity.this)){
					 showToast(R.string.network_error);
				 }else{
					 showToast(R.string.date_error);
				 }
			}
		});
	}
	
	/*********删除用户的车辆信息************/
	@Override
	public void doConfirm() {
		dialog.dismiss();
		// Deletion runs only for a stored car with a non-zero id and a known user; otherwise the
		// dialog just closes.
		if (mode.getCarID() != 0) {
			deletCar.setId(mode.getCarID());
		}
		if (userInfo !=null && deletCar.getId() != 0) {
			deleteMyCarForUserId(deletCar);
		}
	}
	@Override
	public void doCancel() {
		dialog.dismiss();
	}
	private void deleteMyCarForUserId(final DeleteCarRequest deletCar){
		APIClient.deleteMyCarForUserId(deletCar, new AsyncHttpResponseHandler(){
			@Override
			public void onFinish(){
				hideLoadingView();
			}
			@Override
			protected void onPreExecute() {
				showLoadingView(R.string.delete_car_text);
			}
			@Override
			public void onSuccess(int statusCode, String content) {
				try {
					BaseResponse response = new Gson().fromJson(content,BaseResponse.class);
					if(response.isOK()){
						//根据条件信息删除
						CookieDBManager.getInstance().deleltTableInfoByWhere("cartable", " CarNumber=? ", new  String[]{mode.getCar_number()});
						if (Constants.bufferList !=null && Constants.bufferList.size() > 0) {
							Constants.bufferList.clear();
						}
						//刷新界面
						LocalBroadcastManager.getInstance(AddCarInfoActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_delete_car"));
						LocalBroadcastManager.getInstance(AddCarInfoActivity.this).sendBroadcast(new Intent("com.legen.lebao.action_close_activty_carinfo"));
						finish();
					}else{
						showToast(R.string.date_error);
					}
				} catch (Exception e) {
					showToast(R.string.date_error);
				}
			}
			@Override
			public void onFailure(Throwable error, String content) {
				 hideLoadingView();
				 if(!NetworkUtil.isNetworkConnected(AddCarInfoActivity.this)){
					 showToast(R.string.network_error);
				 }else{
					 showToast(R.string.date_error);
				 }
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The selection is cleared so the next opening of this screen starts with no cities
		// selected, unless an existing car refills it.
		if (Constants.bufferList !=null && Constants.bufferList.size() > 0) {
			Constants.bufferList.clear();
		}
		TCAgent.onPageEnd(this, "page_car_add");
	}
}
