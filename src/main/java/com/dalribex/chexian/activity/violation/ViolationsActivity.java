/*
 * Lets the user describe a vehicle (province abbreviation plus plate, engine number, frame number,
 * car type and registration date) and builds a query request for it. onCreate wires click, touch
 * and text listeners and builds the abbreviation popup. Cities are picked in ProvinceActivity;
 * when this screen resumes, initViewData reads the shared Constants.bufferList and shows or hides
 * the engine and frame sections according to what the chosen cities require. Every choice is
 * collected in one ViolationsRequest; submitQuery validates the inputs, stores the car locally,
 * optionally uploads it through updateCarInfo, and hands the request to ViolationsInquiryActivity.
 * onDestroy clears bufferList so the selection does not carry into the next visit.
 */
package com.dalribex.chexian.activity.violation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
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
import com.dalribex.chexian.adapter.AbbreviationGridViewAdapter;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.DateTimeSelectorDialogBuilder;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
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

/**
 * 设置违章查询页面
 */
@SuppressLint({ "InflateParams", "DefaultLocale" })
public class ViolationsActivity extends BaseActivity implements View.OnClickListener, DateTimeSelectorDialogBuilder.OnSaveListener {
	 @InjectView(R.id.main_linear)      LinearLayout  mainLinear;                 // 跳转省份的根布局
     @InjectView(R.id.viola_city)       RelativeLayout violaCity;                 // 跳转省份Layout
	 @InjectView(R.id.car_type_logo)    ImageView      carTypeLogo;               // 车型logo
	 @InjectView(R.id.classno_edit)     EditText classNoEdit;
	 @InjectView(R.id.engineno_relative)RelativeLayout engineNoRelative;          // 根据城市显示发动机编号布局
     @InjectView(R.id.query_btn)        Button   queryBtn;                        // 查询按钮
     @InjectView(R.id.input_num)        EditText carNumInput;                     // 车牌号
     @InjectView(R.id.nav_back_btn)     ImageView backBtn;                         // 返回按钮
     @InjectView(R.id.nav_titil_text)   TextView titilText;                       // 标题
     @InjectView(R.id.engine_line)      View   engineLine;
     @InjectView(R.id.areas_text)       TextView  areasText ;                // 选则的城市文本
     @InjectView(R.id.abbreviation)     TextView   abbText;                      // 省份简称
     @InjectView(R.id.faq_text)         TextView    faqText;                       // 常见问题的知名文本
     @InjectView(R.id.car_type_re_left_text) TextView carType;                    // 车型左则文本
     @InjectView(R.id.classno_tip)           ImageView classNoView;               // 车架号的提示
     @InjectView(R.id.reigth_date_text)      TextView reigthDate;                 // 车辆的注册日期
     @InjectView(R.id.button_line)           View  buttonView;                    // 城市选择下面的横线
     @InjectView(R.id.classno_relative)      RelativeLayout classNoRelative;      // 车架号布局
     @InjectView(R.id.engineno_edit)         EditText          engineNoEdit;      // 发动机号编辑框
     @InjectView(R.id.line_view)             View            lineView;            // 线view
     @InjectView(R.id.engine_tip)            ImageView        engineView;         // 发动机编号旁边的小提示
	private GridView      gridView;
	private View           view                    =null;        // abbreviationView
	private PopupWindow    wind;                                 // 设置弹出PopupWindow
	private AbbreviationGridViewAdapter adapter;                // 适配器
	// One request object is built up across the whole screen: the car-type result, the date dialog
	// and submitQuery each write into it, and it is the object passed on to the inquiry screen.
	private ViolationsRequest request              =new ViolationsRequest();   // 根据条件查询请求参数
	// useInfo only supplies the uid set on the request in onCreate; the choice in submitQuery
	// between saving locally only and also uploading uses userInfo instead, which is read from
	// Constants in onCreate.
	private UserInfoINLogin useInfo                =getInstans();
    private DBCarListModel  dbcarList              =new DBCarListModel();      // 数据库模型
    private CarInfoRequest baseRequest             =new CarInfoRequest();      // 查询车辆信息模型
    // One slot per chosen city, in bufferList order. getdata and getCityCode fill the slots, and
    // they are reset before the city picker opens. A true slot means that city needs the engine
    // number (or, in the array below, the frame number).
    private boolean[] isShowEngineNo               =new boolean[5];            // 判断多个城市多个发动机编号
    private boolean[] isShowClassNo                =new boolean[5];            // 判断是否显示车架号
    // Stays false until the first onResume after creation, so that first resume skips initViewData
    // and only later resumes, such as returning from another screen, refresh the city-dependent
    // views.
    private boolean isFrist                        =false;
    private DateTimeSelectorDialogBuilder dialogBuilder;
    private AsyncHttpResponseHandler handler      =null;
    private UserInfoINLogin userInfo             =null;
	@OnClick(R.id.nav_back_btn) public void toBack(){
		finish();
	}
	@Override
	public int getContentViewResId() {
		
		return R.layout.activity_violation_layout;
	}
	@Override
	protected void onResume(){
		super.onResume();
		if (isFrist) {
			initViewData();
		}else {
			isFrist=true;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Page tracking starts here and is ended in onDestroy with the same page name.
		TCAgent.onPageStart(this, "page_wz_select");
		userInfo =Constants.getUserInfo();
        titilText.setText(R.string.viola_query);
		if (useInfo !=null) {
			request.setUid(useInfo.getId());
		}
		// The appended 常见问题? is five characters followed by one space, so the span from length-6
		// to length-1 covers exactly those five characters and leaves the trailing space unstyled;
		// changing the appended text means changing these offsets.
		SpannableString spanStr =new SpannableString(getResources().getString(R.string.tip_information)+ "常见问题?"+" ");
		spanStr.setSpan(new ClickableSpan() {
			 
			 @Override  
	            public void updateDrawState(TextPaint ds) {  
	                super.updateDrawState(ds);  
	                ds.setColor(Color.rgb(3, 123, 243));  
	                ds.setUnderlineText(true);  
	            }  
			 @Override
			 public void onClick(View widget){
				 Intent intent =new Intent();
				 intent.setClass(ViolationsActivity.this, HelpActivity.class);
				 startActivity(intent);
				
			 }
			
		}, spanStr.length()-6, spanStr.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		faqText.setText(spanStr);
		// Without LinkMovementMethod the TextView would draw the span but not pass clicks to it.
		faqText.setMovementMethod(LinkMovementMethod.getInstance());
	    
		initViewOnclick();
		initPopupwind();
	}
	
	private void initViewOnclick(){
		abbText.setOnClickListener(this);
		classNoView.setOnClickListener(this);
		engineView.setOnClickListener(this);
		violaCity.setOnClickListener(this);
		queryBtn.setOnClickListener(this);
		carType.setOnClickListener(this);
		reigthDate.setOnClickListener(this);
		
		classNoView.setOnTouchListener(touch);
		engineView.setOnTouchListener(touch);
		mainLinear.setOnTouchListener(touch);
		abbText.setOnTouchListener(touch);
		violaCity.setOnTouchListener(touch);
		engineNoRelative.setOnTouchListener(touch);
		classNoRelative.setOnTouchListener(touch);
		queryBtn.setOnTouchListener(touch);
		backBtn.setOnTouchListener(touch);
		carType.setOnTouchListener(touch);
		reigthDate.setOnTouchListener(touch);
		// Defaults before any city is chosen: the frame-number section is hidden and the
		// engine-number section is shown.
		classNoRelative.setVisibility(View.GONE);
		engineNoRelative.setVisibility(View.VISIBLE);
		LocationItem location =Constants.getLocation();
		if (location !=null) {
			String sql =null;
			List<ProvinceModel> proList =null;
			// If a current location is known, the first row of the city table whose
			// provinceShortName matches it supplies the default abbreviation shown before the
			// plate.
			sql ="select * from citys where provinceShortName = '"+location.getProvinceShortName().trim()+"' ";
			proList =CookieDBManager.getInstance().queryCityBySQL(sql, null, 0, "");
			if (null !=proList && proList.size()>0) {
				ProvinceModel pModel =proList.get(0);
				if (null !=pModel) {
					abbText.setText(pModel.getProvinceShortName());
					if (null !=pModel.getEngineno() && pModel.getEngineno().equals("0")) {
						engineNoRelative.setVisibility(View.VISIBLE);
					}
					// 默认显示这两个库中数据
					classNoRelative.setVisibility(View.GONE);
				}
			}
		}
		editViewOnFocus();
		
	}
	/**
	 * 编辑框的焦点事件
	 */
	private void editViewOnFocus(){
		
		// Upper-cases the plate as it is typed. Calling setText inside onTextChanged fires this
		// listener again, but the upper-cased text has the same length as the remembered str, so
		// the second call does nothing and the recursion stops. Example: typing 'a' after 'B1'
		// gives length 3 against str length 2, so str becomes 'B1a' and the field is reset to
		// 'B1A' with the cursor at 3.
		carNumInput.addTextChangedListener(new TextWatcher() {
            String str ="";  
			@Override
 			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() !=str.length()) {  //描述：当字符真正有改动时操作。. 
					str =s.toString();
					carNumInput.setText(s.toString().toUpperCase());
					carNumInput.setSelection(s.length());
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same length-guarded upper-casing, here for the engine number.
		engineNoEdit.addTextChangedListener(new TextWatcher() {
            String str ="";  
			@Override
 			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() !=str.length()) {  //描述：当字符真正有改动时操作。. 
					str =s.toString();
					engineNoEdit.setText(s.toString().toUpperCase());
					engineNoEdit.setSelection(s.length());
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Same length-guarded upper-casing, here for the frame number.
		classNoEdit.addTextChangedListener(new TextWatcher() {
            String str ="";  
			@Override
 			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() !=str.length()) {  //描述：当字符真正有改动时操作。. 
					str =s.toString();
					classNoEdit.setText(s.toString().toUpperCase());
					classNoEdit.setSelection(s.length());
				}
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		 // 当控件丧失焦点时设置输入的内容全部大写
		carNumInput.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
            // When the field loses focus it gets an AllCapTransformationMethod, which affects how
            // the text is displayed rather than the stored text; submitQuery upper-cases the
            // stored text itself.
            public void onFocusChange(View view, boolean hasFocus) { 
                    if (!hasFocus) {
                    	String  str =carNumInput.getText().toString();
                    	if (str !=null) {
                    		carNumInput.setTransformationMethod(new AllCapTransformationMethod());
                    	}
                    } 
            } 
        });
		engineNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
            public void onFocusChange(View view, boolean hasFocus) { 
                    if (!hasFocus) {
                    	String  str =engineNoEdit.getText().toString();
                    	if (str !=null) {
                    		engineNoEdit.setTransformationMethod(new AllCapTransformationMethod());
                    	}
                    } 
            } 
        });
		classNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() { 
            public void onFocusChange(View view, boolean hasFocus) { 
                    if (!hasFocus) {
                    	String  str =classNoEdit.getText().toString();
                    	if (str !=null) {
                    		classNoEdit.setTransformationMethod(new AllCapTransformationMethod());
                    	}
                    } 
            } 
        });
		
	}
	@Override
	public void onClick(View view) {
		
		// The NEW_TASK and CLEAR_TOP flags take effect only for the tip screen: the city case
		// resets them to 0, and the car-type and query cases do not use this intent.
		Intent intent =new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TOP);
		switch (view.getId()) {
		case R.id.reigth_date_text:
			try {
				// The dialog is created once and reused, and it is pre-filled with any date
				// already stored on the request. If showing it throws, it is dismissed and dropped
				// so the next tap builds a new one.
				if (dialogBuilder ==null) {
					dialogBuilder =DateTimeSelectorDialogBuilder.getInstance_2(mContext);
					dialogBuilder.setOnSaveListener(this);
				}
				if (null != this) {
					if (request != null && request.getRegisterDate() != null) {
						dialogBuilder.setDate(request.getRegisterDate());
					}
					dialogBuilder.show();
				}
			} catch (Exception e) {
				dialogBuilder.dismiss();
				dialogBuilder=null;
			}
			break;
		case R.id.abbreviation:
			
			// The popup is built in onCreate by initPopupwind and is shown over the root layout,
			// aligned to the bottom.
			if (null !=wind) {
				wind.showAtLocation(mainLinear, Gravity.BOTTOM, 0, 0);
			}else {
				System.out.println("null");
			}
			break;
		case R.id.viola_city:
			// The per-city flags are cleared before the city picker opens; initViewData recomputes
			// them through getdata when this screen resumes.
			initBoolean(isShowEngineNo);
			initBoolean(isShowClassNo);
			intent.setClass(ViolationsActivity.this, ProvinceActivity.class);
			intent.setFlags(0);
			this.startActivity(intent);
			break;
		case R.id.engine_tip:
		case R.id.classno_tip:
			
			intent.setClass(this, ShowTipActivity.class);
			startActivity(intent);
			break;
		case R.id.car_type_re_left_text:
			Intent data =new Intent();
			data.setClass(this, CarTypeListActivity.class);
			// Uses request code 0; the chosen car type comes back in onActivityResult.
			startActivityForResult(data, 0);// 当从选择车系列返回后需要返回刷新页面
			break;
		case R.id.query_btn:
			// Focus is cleared first so the fields' focus-loss listeners run before their text is
			// read.
			getFocur();// 清除编辑框焦点
			submitQuery();
			break;

		default:
			break;
		}
	}
	/**
	 * 清除编辑框焦点
	 */
	private void getFocur() {
		if (carNumInput.isFocused()){
			carNumInput.clearFocus();
		}
		if (engineNoEdit.isFocused()){
			engineNoEdit.clearFocus();
		}
		if (classNoEdit.isFocused()) {
			classNoEdit.clearFocus();
		}
		
	}
	/**
	 * 提交查询
	 */
	private synchronized void submitQuery(){
		// The checks run in a fixed order, and the first one that fails shows its toast and stops:
		// empty plate, plate length other than 6, missing engine number when that section is
		// visible, frame number not exactly 17 characters when that section is visible, and no
		// city chosen. Example: abbreviation 京 with input 'a12345' gives hphm '京A12345'.
		String carNum =null,engineNo =null ,classNo =null;
		carNum =carNumInput.getText().toString().toUpperCase().trim();
		if (carNum !=null && !carNum.equals("") && carNum.length()!=0) {
		    if (carNum.length()==6) {
		    request.setHphm(abbText.getText().toString()+carNum);
			dbcarList.setCar_number(request.getHphm());  // 车牌号
			
			if (engineNoRelative.getVisibility()==View.VISIBLE) {
				engineNo =engineNoEdit.getText().toString().toUpperCase().trim();
				if (!StringUtil.hasText(engineNo) || engineNo.length()<=0) {
					showToast(R.string.engineno_hint);
					return;
				}
				request.setEngineno(engineNo);
				dbcarList.setEngine_number(request.getEngineno()); // 发动机编号
			}
			if (classNoRelative.getVisibility()==View.VISIBLE) {
				classNo =classNoEdit.getText().toString().toUpperCase().trim();
			    if (!StringUtil.hasText(classNo) || classNo.length()!=17) {
			    	showToast(R.string.class_no_hint);
			    	return;
				}
			    request.setClassno(classNo);
			    dbcarList.setVin_number(request.getClassno());  // 车架号
			}
			
		    // getCityCode joins the quoted codes of every chosen city and also refreshes the
		    // per-city flags. Car type is always sent as 02 and flag as gt.
		    if (Constants.bufferList.size()>0) {
		    	request.setCity_id(getCityCode()); // 城市代码
            	dbcarList.setBreakrule_city(request.getCity_id());  // 城市代码
            	request.setCar_type("02");         // 车型代码
            	dbcarList.setCartype(request.getCar_type());
            	request.setFlag("gt");
            	request.setQueryCity(getdata());  // 选择的城市名称
          // 1.网络连接失败不查询 2.向服务器更新车辆信息 3.保存数据库 4.跳转查询页面	
            	List<DBCarListModel> listCar =CookieDBManager.getInstance().getCarInfo("select * from  cartable  where  CarNumber =?", new String []{request.getHphm()});
            	if (listCar !=null && listCar.size()>0) {
    				showToast(R.string.car_exec_text);
   	 
            	}else if(!NetworkUtil.isNetworkConnected(this)){
            		showToast(R.string.network_error);   	 
            	}else {
					// Without a logged-in user, the car is saved locally and the inquiry screen
					// opens at once. With one, the car is saved locally and uploaded, and moving
					// on waits for the server reply.
					if (userInfo==null) {
						dbcarList.setQuerycity(request.getQueryCity());// 车辆城市 
						dbcarList.setCar_number(request.getHphm());  // 车牌号
						dbcarList.setEngine_number(request.getEngineno());  // 发动机编号
						dbcarList.setVin_number(request.getClassno());  
						dbcarList.setCarSeriesId(request.getCarSeriesId());
						dbcarList.setRegistdate(request.getRegisterDate());
						dbcarList.setLogo(request.getLogo());
						CookieDBManager.getInstance().saveCarInfo(dbcarList);
						Intent intent =new Intent();
						intent.setClass(this, ViolationsInquiryActivity.class);
						intent.setFlags(0);
						intent.putExtra("request", request);
						startActivity(intent);// 跳转到查询页面
						finish();
                      }else {
                      	if (userInfo !=null) {
						baseRequest.setUserId(userInfo.getId());
					}
                      	baseRequest.setCid(request.getCid());
          		        baseRequest.setCarId(request.getHphm());
          		        baseRequest.setIllegalArea(request.getCity_id());// 城市ID
          		        baseRequest.setEngineNo(request.getEngineno());  // 发动机编号
          		        baseRequest.setVinNo(request.getClassno());    
          		        baseRequest.setCarType(request.getCar_type());   // 车型代码
          		        baseRequest.setRegisterDate(request.getRegisterDate());  // 注册日期
          		        dbcarList.setQuerycity(request.getQueryCity());// 车辆城市 
						dbcarList.setCar_number(request.getHphm());  // 车牌号
						dbcarList.setEngine_number(request.getEngineno());  // 发动机编号
						dbcarList.setVin_number(request.getClassno());    // 车架号
						dbcarList.setCarSeriesId(request.getCarSeriesId());
						dbcarList.setRegistdate(request.getRegisterDate());
						dbcarList.setLogo(request.getLogo());
						// The local save happens before the upload, so the car stays stored even
						// if the upload fails.
						CookieDBManager.getInstance().saveCarInfo(dbcarList);
						updateCarInfo(baseRequest,request);  // 有网络情况下向服务器发送请求
						}
            	}
           }else {
        	  showToast(R.string.select_query_city_text);
           }
         }else {
		      showToast(R.string.input_error_hint);
         }
      }else {
     	showToast(R.string.input_hint);
      }
    }
	/**
	 * 向服务器上传车辆信息请求
	 * @param request  车辆请求参数
	 */
	private void updateCarInfo(CarInfoRequest carRequest,final ViolationsRequest request){
		// Shows the loading view before the request and hides it when the request finishes. A
		// successful HTTP reply is parsed as BaseResponse. Only when it reports OK is the returned
		// cid written onto the request and the inquiry screen opened, with this screen finished;
		// otherwise its error message is shown.
		APIClient.updateCarInfo(carRequest, new AsyncHttpResponseHandler(){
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
				BaseResponse response =new Gson().fromJson(content, BaseResponse.class);
				if (response.isOK()) {
					
					request.setCid(response.getCid()+"");  // 设置返回json中的ID
					Intent intent =new Intent();
					intent.setClass(ViolationsActivity.this, ViolationsInquiryActivity.class);
					intent.setFlags(0);
					intent.putExtra("request", request);
					startActivity(intent);
					finish(); 
				}else {
					showToast(response.getErrorMessage());  // 显示错误消息
				}
				
				
			}
			@Override
			public void onFailure(Throwable error, String content) {
				hideLoadingView();
				// Shows a network toast only when the device is offline and a response body was
				// received.
				if (!NetworkUtil.isNetworkConnected(ViolationsActivity.this) && null !=content) {
					showToast(R.string.network_error);
				}
			}
		});
	}
	
	/**
	 * 初始化数据
	 */
	private void initViewData(){
		// Runs only when at least one city is chosen. getdata both builds the comma-joined city
		// names and refreshes the per-city flags that the visibility checks below read, so it must
		// run first.
		if (areasText !=null && ListUtil.iteratorMap(Constants.bufferList) !=null && Constants.bufferList.size()>0) {
			     areasText.setText(getdata());  // 显示城市
			     
			    if (isShowMethod(isShowEngineNo)) {
			    	// 发动机编号不为0时显示出来
			    	engineNoRelative.setVisibility(View.VISIBLE);
			    	engineLine.setVisibility(View.VISIBLE);
				}else {
					engineNoRelative.setVisibility(View.GONE);
					engineLine.setVisibility(View.GONE);
				}
			    if (isShowMethod(isShowClassNo)) {
			    	// 车架号不为0时显示出来
			    	classNoRelative.setVisibility(View.VISIBLE);
			    	buttonView.setVisibility(View.VISIBLE);
				}else {
					classNoRelative.setVisibility(View.GONE);
					buttonView.setVisibility(View.GONE);
				}
			    // The separator line shows when either the engine section or the frame section is
			    // visible.
			    if (engineNoRelative.getVisibility()==View.VISIBLE || classNoRelative.getVisibility()==View.VISIBLE) {
			    	lineView.setVisibility(View.VISIBLE);
				}else {
					lineView.setVisibility(View.GONE);
				}
				
		}else {
				// With no city chosen, the text is cleared and the defaults from initViewOnclick
				// are restored.
				areasText.setText("");
				classNoRelative.setVisibility(View.GONE);
				engineNoRelative.setVisibility(View.VISIBLE);
				
		}
		
	}
	/**
	 * 判断数组中城市是否展示发动机编号
	 * @param arrBoolean  数组
	 * @return 是否显示
	 */
	private boolean isShowMethod(boolean[] arrBoolean){
		// Returns true as soon as any slot is true. Example: {false, true, false, false, false}
		// gives true, and an all-false array gives false.
		boolean isShow =false;	
		for (int i = 0; i < arrBoolean.length; i++) {
			if (arrBoolean[i]) {
			     isShow =arrBoolean[i];
			     break;
			}
		}
		return  isShow;
	}
	/**
	 * 初始化是否显示发动机编号和车架号
	 */
	private void initBoolean(boolean[] arrBoolean){
		for (int i = 0; i < arrBoolean.length; i++) {
			arrBoolean[i]=false;
		}
	}
	// Joins the names of the chosen cities with commas, with none after the last one, and records
	// for each city index whether its engineno and classno differ from "0", which shows the
	// matching section. Example: cities A and B, where only B has engineno 1, give "A,B" and
	// engine flags {false, true, ...}.
	private String getdata(){
		List<ProvinceModel> data =ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName =new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append(data.get(i).getCityName());
			if (!data.get(i).getEngineno().equals("0")) {
				isShowEngineNo[i] =true;
			}else {
				isShowEngineNo[i] =false;
			}
			if (!data.get(i).getClassno().equals("0")) {
				isShowClassNo[i] =true;
			}else {
				isShowClassNo[i] =false;
			}
			if (i !=data.size()-1) {
				cityName.append(",");
			}
			
		}
		return cityName.toString();
	}
	// Updates the flags the same way getdata does, but joins each city code wrapped in single
	// quotes. Example: codes 101 and 102 give '101','102'.
	private String getCityCode(){
		List<ProvinceModel> data =ListUtil.iteratorMap(Constants.bufferList);
		StringBuilder cityName =new StringBuilder();
		for (int i = 0; i < data.size(); i++) {
			cityName.append("'");
			cityName.append(data.get(i).getCityCode());
			cityName.append("'");
			if (!data.get(i).getEngineno().equals("0")) {
				isShowEngineNo[i] =true;
			}else {
				isShowEngineNo[i] =false;
			}
			if (!data.get(i).getClassno().equals("0")) {
				isShowClassNo[i] =true;
			}else {
				isShowClassNo[i] =false;
			}
			if (i !=data.size()-1) {
				cityName.append(",");
			}
			
		}
		return cityName.toString();
	}
	/**
	 * 初始化popupWindow
	 */
	private void initPopupwind(){
		
		// The content view, grid and adapter are created only once; later calls just refill the
		// adapter.
		if (null ==view) {
			     view =LayoutInflater.from(this).inflate(R.layout.activity_abbreviation_layout,null);
			     gridView =(GridView)view.findViewById(R.id.abb_gridview);
			     adapter =new AbbreviationGridViewAdapter(this);
			
		}	
		// The grid items are the comma-separated entries of this string, split by getDate; tapping
		// one writes it into abbText.
		adapter.addAllData(getDate("京,津,冀,晋,蒙,辽,吉,黑,沪,苏,浙,皖,闽,赣,鲁,豫,鄂,湘,粤,桂,琼,渝,川,贵,云,藏,陕,甘,青,宁,新"));
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// -1 for both sizes is MATCH_PARENT, so the popup covers the whole window.
		wind =new PopupWindow(view, -1, -1, false);
		Animation animation =AnimationUtils.loadAnimation(this, R.anim.activity_translate_in);
		view.startAnimation(animation);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name =adapter.getItem(position);
				abbText.setText(name);
				wind.dismiss();
			}
		});
		// Tapping the content anywhere outside a grid item closes the popup.
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				wind.dismiss();
				
			}
		});
		
		wind.setContentView(view);
		// A background drawable, together with outside-touchable and focusable, lets a tap outside
		// or the back key dismiss the popup.
		wind.setBackgroundDrawable(new BitmapDrawable());
		wind.setOutsideTouchable(true);
		wind.setFocusable(true);
		
	}
	// Returns null for null input; otherwise it returns one entry per comma-separated piece, in
	// order. String.split keeps empty pieces between adjacent commas but drops trailing empty
	// ones.
	private List<String> getDate(String str){
		List<String> list =null;
		if (str ==null) {
			return null;
		}else {
			 list =new ArrayList<String>();
			 String [] arr =str.split(",");
			 for (int i = 0; i < arr.length; i++) {
				 list.add(arr[i]);
			 }
		}
		return list; 
	}
	
   @Override
   protected void onDestroy(){
  	 super.onDestroy();
  	 // Clears the shared city selection so the next time this screen opens it starts with no
  	 // cities.
  	 if (Constants.bufferList.size() >0) {
  		 Constants.bufferList.clear();
     }
	if (handler !=null) {
		handler.cancle();
		handler=null;
	}
	TCAgent.onPageEnd(this, "page_wz_select");
	if (isFrist) {
		isFrist=false;
	}
   }
   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data){
	   super.onActivityResult(requestCode, resultCode, data);
	   // Only a result with code 0 and non-null data is used, and the car type arrives as a
	   // serializable extra named car_type. Its brand logo path is appended to a fixed base
	   // address and loaded into the logo view. Its id and logo path are stored on the request so
	   // submitQuery can save them.
	   if (resultCode == 0 && data !=null) {
		   DBCarTypeListModel carMode =(DBCarTypeListModel)data.getSerializableExtra("car_type");
		   if (carMode !=null) {
			   ImageLoader.getInstance().displayImage("http://api.carquery.example/"+carMode.getBrandLogoUrl(), carTypeLogo);
			   carTypeLogo.setVisibility(View.VISIBLE);
			   carType.setText(carMode.getBrandName());  // 车型名称
			   request.setCarSeriesId(carMode.getBrandID()+""); //车型系列ID
			   request.setLogo(carMode.getBrandLogoUrl());  // 车型logo
		   }
	   }
	   
   }
	@Override
	public void onSaveSelectedDate(String selectedDate) {
		// Converts the dialog's text to hyphen form: spaces are removed, 年 and 月 become hyphens
		// and 日 is dropped, so YYYY年MM月DD日 becomes YYYY-MM-DD. The dialog is dismissed only when a
		// non-empty date comes back.
		if (selectedDate !=null && !selectedDate.equals("")) {
			String registDate =selectedDate.replaceAll(" ", "").replaceAll("年", "-").replaceAll("月", "-").replaceAll("日", "");
            request.setRegisterDate(registDate);
            reigthDate.setText(registDate);
            dialogBuilder.dismiss();
		}
		
	}
}
