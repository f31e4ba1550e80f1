/*
 * Pages through the user's cars, one page per list entry, inflating a fresh page in
 * instantiateItem and removing it in destroyItem. A page whose entry has a car number shows that
 * number, the insurer name and car type read from the local database, and an audit-status icon.
 * Tapping these opens the car detail screen, the car edit screen, or certification, which first
 * requires a network connection and a login. An entry that is null or has no number shows an
 * add-car prompt instead. setDate keeps the caller's list itself, so clearDate empties that same
 * list.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.activity.violation.AddCarInfoActivity;
import com.dalribex.chexian.activity.violation.CertificationActivity;
import com.dalribex.chexian.activity.violation.IllegalCarInfoActivity;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.utils.CookieDBManager;

import java.util.List;

public class HomeCarAdapter extends PagerAdapter{
	private List<DBCarListModel> list ;
	private Context context ; 
	
	public HomeCarAdapter(Context context){
		this.context = context ;
	}
	public void setDate(List<DBCarListModel> list){
		this.list = list ;
	}
	public void clearDate(){
		if(list!=null){
			list.clear();
		}
	}
	@Override
	public int getCount() {
		// A null list gives zero pages, so the pager shows nothing before setDate.
		return list==null?0:list.size();
	}
	/**
	 * 判断对象是否是同一个View实例
	 */
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// instantiateItem returns the page view as its key object, so identity comparison matches
		// a page to its key.
		return arg0 == arg1;
	}
	@Override
	@SuppressLint("InflateParams") 
	public Object instantiateItem(ViewGroup container, int position) {   //功能就跟ListView中的getView(....)
		View view = null ;
		// With a null list nothing is added and null is returned.
		if(list!=null){
			final DBCarListModel dbCarListModel = list.get(position);
			// Every call inflates a new page; no view is reused across positions.
			view = LayoutInflater.from(context).inflate(R.layout.home_car_item_layout, null);
			ViewHelper viewHelper = new ViewHelper(view);
			// A car number is what marks an entry as a real car; entries without one get the
			// add-car page.
			if(dbCarListModel !=null && dbCarListModel.getCar_number()!=null){
				viewHelper.carInfoLinear.setVisibility(View.VISIBLE);
				viewHelper.addCarLinear.setVisibility(View.GONE);
				viewHelper.carNumText.setText(dbCarListModel.getCar_number());
				
				viewHelper.carNumText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent() ;
						intent.setClass(context, IllegalCarInfoActivity.class);
						intent.putExtra("illega_car", dbCarListModel);
						context.startActivity(intent);
					}
				});
				
				
				
				
				
				// An insurance ID of 0 hides the insurer text; any other ID is looked up for the
				// full company name, and a missing row leaves the text empty.
				if(dbCarListModel.getInsuranceID()!=0){
					viewHelper.carInsurText.setVisibility(View.VISIBLE);
					viewHelper.carInsurText.setText(getInsurCompletName(dbCarListModel.getInsuranceID()+""));
				}
				else{
					viewHelper.carInsurText.setVisibility(View.GONE);
				}
				if(dbCarListModel.getCarSeriesId()!=null){
					// The series ID is matched against BrandID in the brand table; no match gives
					// null, which shows as empty text.
					viewHelper.carType.setText(getCarTypeById(dbCarListModel.getCarSeriesId()));
				}else{
					viewHelper.carType.setText("未设置车型");
				}
				viewHelper.carType.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent() ;
						intent.setClass(context, AddCarInfoActivity.class);
						intent.putExtra("illega_car", dbCarListModel);
						context.startActivity(intent);
					}
				});
				// Audit flags 0 to 3 each pick one of four status icons; any other value leaves 0,
				// which clears the background.
				int redId = 0;
				if(dbCarListModel.getAuditFlag()==0){
					redId = R.drawable.not_authen_ico ;
				}else if(dbCarListModel.getAuditFlag()==1){
					redId = R.drawable.authen_ing_ico ; 
				}else if(dbCarListModel.getAuditFlag()==2){
					redId = R.drawable.authened_ico ;
				}else if(dbCarListModel.getAuditFlag()==3){
					redId = R.drawable.authen_fail_ico ;
				}
				viewHelper.carAuthenText.setBackgroundResource(redId);
				viewHelper.carAuthenText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						
						
						Intent intent = new Intent() ;
						intent.putExtra("recomment", dbCarListModel);
						
						// The network check comes before the login check, so an offline user only
						// sees a toast. The login branch casts context to Activity for the
						// slide-in animation, so this adapter must be built with an Activity
						// context.
						boolean netFlag = isNetworkAvailable();
						if(!netFlag){
							Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
						}else if(!Constants.hashLogin()){
							intent.setClass(context, LoginNewActivity.class);
							context.startActivity(intent);
							((Activity)context).overridePendingTransition(R.anim.activity_up_in, R.anim.activity_up_out);
						}else{
							intent.setClass(context, CertificationActivity.class);
							context.startActivity(intent);
						}
						
					}
				});
			}else{
				viewHelper.carInfoLinear.setVisibility(View.GONE);
				viewHelper.addCarLinear.setVisibility(View.VISIBLE);
				// The add-car page opens the add screen with no car extra, and tapping the type
				// text only shows a tip.
				viewHelper.addCarLinear.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent() ;
						intent.setClass(context, AddCarInfoActivity.class);
						context.startActivity(intent);
					}
				});
				viewHelper.carType.setText(R.string.un_add_car_text);
				viewHelper.carType.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Toast.makeText(context, R.string.add_car_info_tip, Toast.LENGTH_LONG).show();
					}
				});
			}
			
			// Attached here and removed in destroyItem.
			container.addView(view);
		}
		return view;

	}
	
	
	
	/**
	 * 根据carbandId ,获取车型
	 * @param carBandId
	 * @return
	 */
	private String getCarTypeById(String carBandId) {
		// Returns the brand name of the first matching row ordered by SysID ascending, or null for
		// a null ID or no match.
		String carName = null;
		if (carBandId != null) {
			List<DBCarTypeListModel> carTypeMode = CookieDBManager.getInstance().queryCarTypeInfo("select * from CarBrand where BrandID=? order by SysID  asc", new String[] {carBandId });
			if (carTypeMode != null && carTypeMode.size() != 0) {
				carName = carTypeMode.get(0).getBrandName();
			}
		}
		return carName;
	}
	
	
	/**
	 * 根据保险公司ID获取保险公司全称
	 * @param shortName
	 * @return
	 */
	private String getInsurCompletName(String shortName){
		// Returns null for "0" or when no company matches; otherwise the name of the first
		// matching row.
		String completName = null ;
		if(!shortName.equals("0")){
            List<InsurancesResponse> insuranceModels = CookieDBManager.getInstance().queryInsuranInfo("select * from  InsuranceCompany  where InsuranceID =?", new String[]{shortName});
            if(insuranceModels!=null&&insuranceModels.size()!=0){
                   completName = insuranceModels.get(0).getName();
                   
            }
		}
		
		return completName ;
	}
	
	/**
	 * 判断网络是否连接
	 * @return
	 */
	public boolean isNetworkAvailable() {
		// Returns true at the first network the system reports as CONNECTED; false when the
		// service is unavailable, none is reported, or none is connected.
		Context context = this.context.getApplicationContext();
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）  
		ConnectivityManager connectivity = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		if (connectivity == null) {  
			return false;  
		} else {  
			// 获取网络连接管理的对象  
			NetworkInfo[] info = connectivity.getAllNetworkInfo();  
			if (info != null) {  
				for (int i = 0; i < info.length; i++) {  
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
						return true;  
					}  
				}  
			}  
		}  
		return false;  
	}
	
	
	/**
	 *  PagerAdapter中的方法
	 */
	@Override
	public void destroyItem(ViewGroup container, int position,Object object) {  //销毁Item
		// The object is the view returned by instantiateItem for this position.
		View view = (View) object;
		container.removeView(view);
	}
	/**
	 * The constructor binds all fields at once, so a holder is usable as soon as it is built.
	 */
	class ViewHelper{
		@InjectView(R.id.tag_linear)
		LinearLayout tag ;
		@InjectView(R.id.car_authen_text)
		ImageView carAuthenText ;
		@InjectView(R.id.car_insur_text)
		TextView carInsurText ;
		@InjectView(R.id.car_type_text)
		TextView carType ;
		@InjectView(R.id.car_num_text)
		TextView carNumText ;
		@InjectView(R.id.add_car_linear)
		LinearLayout addCarLinear ;
		@InjectView(R.id.car_info_linear)
		LinearLayout carInfoLinear ;
		
		public ViewHelper(View view){
			ButterKnife.inject(this,view);
		}
	}
}
