/*
 * Edits one car's service reminder, either maintenance or annual inspection, chosen by the "key"
 * extra, with the car passed in the intent. onCreate fills the screen from the newest locally
 * stored reminder of that type. The date picker sets the next service date and the time dialog
 * sets the remind time, both held in request. On add, a logged-in user's request is posted to the
 * server and the returned record is stored locally; otherwise serModel is saved locally. Either
 * path then broadcasts a home update and finishes.
 */
package com.dalribex.chexian.activity.violation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.dalribex.chexian.App;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.base.widget.TimeSelectorDialogBuilder;
import com.dalribex.chexian.base.widget.dialog.TimePickerView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.CarServiceRemindRequest;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.ServiceRemindModel;
import com.dalribex.chexian.http.response.ServiceRemindResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.PreferencesManager;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

public class ActivityVehicle extends BaseActivity implements View.OnClickListener,TimeSelectorDialogBuilder.OnSaveTiemeListener,TimePickerView.OnTimeSelectListener{
	/********UI显示组件*******/
	@InjectView(R.id.tip_text)TextView tipText;
	@InjectView(R.id.nav_back_btn)ImageView backBtn;	
	@InjectView(R.id.buy_date)TextView buyDate;						
	@InjectView(R.id.insure_add)TextView insurAdd;					
	@InjectView(R.id.left_s_text)TextView remindText;		
	@InjectView(R.id.nav_titil_text)TextView titleText;				
	@InjectView(R.id.insur_info)RelativeLayout insurInfo;		
	@InjectView(R.id.left_text)TextView leftText;	
	@InjectView(R.id.insur_comp_text)TextView insurComp;		
	
	/************数据操作的工具类****************/
	private TimePickerView timePicker = null;							//日期选择控件
	private TimeSelectorDialogBuilder timeBuilder = null;				//时间控件
	/**
	 * request holds the values being edited and sent. serModel mirrors it for the local database
	 * and takes its times from request before a local save.
	 */
	private CarServiceRemindRequest request = new CarServiceRemindRequest();   //增值服务分类请求
	
	private DBCarListModel carModel = null;							//车辆信息
	private UserInfoINLogin userInfo = null;						//用户信息	
	private ServiceRemindModel  serModel = new ServiceRemindModel();//增值服务
	
	/**
	 * A value of "1" selects maintenance mode; any other value, including null, selects annual
	 * inspection.
	 */
	private String key;
	@Override
	public int getContentViewResId() {
		return R.layout.activity_vehicle_layout;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		insurAdd.setText(R.string.add_insur);
		
		key = getIntent().getStringExtra("key");
		carModel = (DBCarListModel) getIntent().getSerializableExtra("car_info");
		// Without a car the screen closes and no listeners are attached, so every later step may
		// assume carModel is non-null.
		if(carModel == null){
			finish();
		}else{
			request.setCarId(carModel.getCarID()+"");
			serModel.setCar_num(carModel.getCar_number());
			serModel.setCarId(carModel.getCarID());
			// A null userInfo means no logged-in user, which sends checkAddParameter down the
			// local-save path.
			userInfo = Constants.getUserInfo();
			insurAdd.setOnClickListener(this);
			insurComp.setOnClickListener(this);
			buyDate.setOnClickListener(this);
			backBtn.setOnClickListener(this);
			tipText.setOnClickListener(this);
			
			// The picker offers only year, month and day, does not wrap around at the ends, and
			// reports its result to onTimeSelect.
			timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
			timePicker.setCyclic(false);
			timePicker.setCancelable(true);
			timePicker.setOnTimeSelectListener(this);
			
			if("1".equals(key))		//保养
			{
				serModel.setType("1");
				request.setType("1");
				SpannableString spanStr = new SpannableString(getResources().getString(R.string.not_upkeep_text));
				// The underline spans the whole tip text, from index 0 to its length.
				spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tipText.setText(spanStr);
				
				titleText.setText(R.string.mainten_title_text);
				leftText.setText(R.string.mainten_date_text);
				insurComp.setHint(R.string.mainten_date_hint);
				
				remindText.setText(R.string.remind_text);
				buyDate.setHint(R.string.remind_date_hint);
				
				// Ordering by id descending puts the most recently saved reminder for this car and
				// type first, so get(0) is the latest one.
				List<ServiceRemindModel>  rMainten = CookieDBManager.getInstance().findServiceRemind("select * from service_remind_table where  car_num =?  and  type  =?     order by id desc", 
						new String[]{carModel.getCar_number(),"1"});
				if(rMainten != null && rMainten.size()>0)
				{
				ServiceRemindModel   rModel = rMainten.get(0);
					insurComp.setText(rModel.getNextTime());
					buyDate.setText(rModel.getRemindTime());
					// Seeding request and serModel with the stored times lets the user save again
					// without picking anything.
					request.setNextTime(rModel.getNextTime());
					request.setRemindTime(rModel.getRemindTime());
					serModel.setNextTime(rModel.getNextTime());
					serModel.setRemindTime(rModel.getRemindTime());
				}
			}
			else    //年检
			{
				SpannableString spanStr = new SpannableString(getResources().getString(R.string.not_annual_text));
				spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				tipText.setText(spanStr);

				request.setType("0");
				serModel.setType("0");
				titleText.setText(R.string.vehicle_title_text);
				leftText.setText(R.string.vehicle_date_text);
				insurComp.setHint(R.string.vehicle_date_hint);
				
				remindText.setText(R.string.remind_text);
				buyDate.setHint(R.string.remind_date_hint);
				List<ServiceRemindModel>  vMainten = CookieDBManager.getInstance().findServiceRemind("select * from service_remind_table where  car_num =?  and  type  =?     order by id desc", 
						new String[]{carModel.getCar_number()+"","0"});
				if(vMainten != null && vMainten.size()>0)
				{
					ServiceRemindModel  vModel =vMainten.get(0); 
					insurComp.setText(vModel.getNextTime());
				    buyDate.setText(vModel.getRemindTime());
				    request.setNextTime(vModel.getNextTime());
					request.setRemindTime(vModel.getRemindTime());
					serModel.setNextTime(vModel.getNextTime());
					serModel.setRemindTime(vModel.getRemindTime());
				}
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.insur_comp_text:
			// The picker opens on the current next date when one is already set.
			if(request != null && request.getNextTime()!=null){
				timePicker.setTime(request.getNextTime());
			}
			timePicker.show();
			break;
		case R.id.buy_date:
			if(this != null){
				
				try{
					// The time dialog is built once and reused, so its starting date comes from
					// the remind time held when it was first created. If showing it throws, it is
					// dismissed and dropped so the next click builds a fresh one.
					if(timeBuilder == null){
						timeBuilder = TimeSelectorDialogBuilder
								.getInstance_2(this);
						timeBuilder.setOnSaveTimeListener(this);
						if(request != null && request.getRemindTime()!=null){
							timeBuilder.setDate(request.getRemindTime());
						}
					}
					timeBuilder.show();
					
				}catch(Exception ex){
					timeBuilder.dismiss();
					timeBuilder = null;
				}
			}
			break;
		case R.id.nav_back_btn:
			onActivityFinish();
			break;
		case R.id.tip_text:
			Intent intent = new Intent();
			// getType is non-null here because both branches of onCreate set it. HelpActivity
			// receives "1" for maintenance and "0" otherwise.
			if(request.getType().equals("1")){
				intent.putExtra("flag", "1");
			}else{
				intent.putExtra("flag", "0");
			}
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			break;
		case R.id.insure_add:
			checkAddParameter();
			break;
		}
	}
	
	private void onActivityFinish(){
		// The time dialog is dismissed before finishing so it is not left attached to a closing
		// activity.
		if(timeBuilder !=null){ //销毁日期控件
			timeBuilder.dismiss();
			timeBuilder = null;
		}
		ActivityVehicle.this.finish();
	}
	
	/****
	 * 检测参数是否正确
	 */
	private void checkAddParameter(){
		// A null or empty next date stops the save with a toast, and the remind time is checked
		// only after that.
		if(request.getNextTime() == null || request.getNextTime().equals("")){
			showToast(R.string.tip_select_date_text);
		}else if(request.getRemindTime() == null || request.getRemindTime().equals("")){
			showToast(R.string.tip_select_time_text);
		}else{  //获取渠道
			request.setChannelId(getString(R.string.store_channel_no));
			if(userInfo !=null){ //已经登录
				request.setUserId(userInfo.getId());
				addMaintenOrVehicle(request);
			}else{ //保存本地数据库
				if(request.getType().equals("1"))
				{
					serModel.setNextTime(request.getNextTime());
					serModel.setRemindTime(request.getRemindTime());
				}else
				{
					serModel.setNextTime(request.getNextTime());
					serModel.setRemindTime(request.getRemindTime());
				}
			    // The local save is followed by the same car_num preference write and update
			    // broadcast as the server success path.
			    CookieDBManager.getInstance().saveSeviceRemind(serModel);
			    
			    showToast(R.string.save_success_text);
            	Intent intent = new Intent(); 
            	intent.setAction("com.legen.lebao.ACTION_UPDATA_HOME_CAR_INFO");  
            	intent.putExtra("car_num",carModel.getCar_number());
            	PreferencesManager.getInstance(App.getAppContext()).saveString("car_num", carModel.getCar_number());
            	LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
			    onActivityFinish();
			}
		}
	}
	
	/****
	 * 请求添加增值服务
	 */
	private void addMaintenOrVehicle(CarServiceRemindRequest request){
		// Only a response whose isOK is true is stored, with the car number stamped onto the
		// returned record. Any parse or data error is swallowed, so the screen stays open with no
		// message.
		APIClient.saveCarServiceRemind(request, new AsyncHttpResponseHandler(){

			@Override
			public void onSuccess(int statusCode, String content) {
				try{
				ServiceRemindResponse response = new Gson().fromJson(content, ServiceRemindResponse.class);
				if(response.isOK()){
					ServiceRemindModel   service= response.getData().getBaoCarServiceRemind();
					service.setCar_num(carModel.getCar_number());
					CookieDBManager.getInstance().saveSeviceRemind(service);
					showToast(R.string.save_success_text);
					Intent intent = new Intent(); 
	            	intent.setAction("com.legen.lebao.ACTION_UPDATA_HOME_CAR_INFO");  
	            	intent.putExtra("car_num",carModel.getCar_number());
	            	PreferencesManager.getInstance(App.getAppContext()).saveString("car_num", carModel.getCar_number());
	            	LocalBroadcastManager.getInstance(ActivityVehicle.this).sendBroadcast(intent);
					onActivityFinish();
				}
				}catch(Exception ex){
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// The network error toast appears only when the device is offline and content is
				// non-null; every other failure is silent.
				if(!NetworkUtil.isNetworkConnected(ActivityVehicle.this)){
					if(null != content){
						showToast(R.string.network_error);
					}
				}
			}
		});
	}
	@Override
	public void onSaveSelectedTimeDate(String selectedDate) {
		// Keeps the first two colon-separated parts, trimmed: "08 : 30" and "08:30:00" both become
		// "08:30". The input must contain at least one colon.
		String  strs[] = selectedDate.split(":");
		String remindTime = strs[0].trim()+":"+strs[1].trim();
		buyDate.setText(remindTime);
		request.setRemindTime(remindTime);
	}
	
	@Override
	public void onTimeSelect(String date, View v) {
		// Spaces are removed and the Chinese year and month marks become hyphens while the day
		// mark is dropped, so "Y年 M月 D日" turns into "Y-M-D".
		String registDate = date.replaceAll(" ", "").replaceAll("年", "-")
				.replaceAll("月", "-").replaceAll("日", "");
		// A result of zero or less from getTwoDay2 rejects the date with a mode-specific toast and
		// leaves the stored next date unchanged.
		if(DateUtils.getTwoDay2(registDate) <=0){
			if("1".equals(key)){
				showToast(R.string.select_date_error_tip);
			}else{
				showToast(R.string.select_annualtip);
			}
		}else{
			insurComp.setText(registDate);
			request.setNextTime(registDate);
		}
	}
}
