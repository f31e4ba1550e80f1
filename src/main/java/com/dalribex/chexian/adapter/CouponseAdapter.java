/*
 * Renders a list of coupons as rows showing image, title, content, end date, a best-coupon marker
 * and an optional section header. Available coupons get the normal background and text color and
 * load the image link as given. Unavailable ones get a muted background and color and load a
 * variant image whose link has "_g" inserted before the last dot. A check array holds one pressed
 * flag per row. setState must run after the data is loaded and before rows are drawn, because
 * getView reads check[position], and setPosition then marks one row as pressed.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.CouponListModel;
import com.dalribex.chexian.utils.Util;

@SuppressLint("InflateParams") public class CouponseAdapter extends BaseAdapter<CouponListModel>{
	/**
	 * Null until setState, then sized to the item count at that moment, so it has to be rebuilt
	 * whenever the data changes.
	 */
	private boolean []check = null ;
	public CouponseAdapter(Context context) {
		super(context);
	}
	public void setState(){
		check = new boolean[getCount()];
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView ;
		ViewHelper viewHelper ;
		// A recycled row carries its holder as its tag, so the views are looked up only once per
		// inflated row.
		if(view ==null){
			view = mInflater.inflate(R.layout.activity_couponse_item_layout, null);
			viewHelper = new ViewHelper(view);
			view.setTag(viewHelper);
		}else{
			viewHelper = (ViewHelper)view.getTag(); 
		}
		CouponListModel couponListModel = getItem(position);
		
		// An isBest of "1" gets the selected background; null or any other value gets the normal
		// one.
		if(couponListModel.getIsBest()!=null && couponListModel.getIsBest().equals("1")){
			viewHelper.coupCheck.setBackgroundResource(R.drawable.couponse_selector_btn);
		}else{
			viewHelper.coupCheck.setBackgroundResource(R.drawable.couponse_nomal_btn);
		}
		if(couponListModel.getAvailable()==1){
			// The available header appears only at position 0, so it shows above the first row
			// only when that row is available.
			if(position==0){
				viewHelper.coupState.setVisibility(View.VISIBLE);
				viewHelper.coupState.setText("————可用优惠券("+couponListModel.getCoupCount()+"张)————");
			}else{
				viewHelper.coupState.setVisibility(View.GONE);
			}
			viewHelper.couponseLin.setBackgroundResource(R.drawable.couponse_bg);
			viewHelper.coupMoneyText.setTextColor(mContext.getResources().getColor(R.color.button_bg));
			Util.showImagForInternet(couponListModel.getPostLink(), viewHelper.coupImage , R.drawable.default_img);
		}else{
			// For unavailable rows the model's isShow flag, not the position, decides which row
			// carries the header.
			if(couponListModel.isShow()){
				viewHelper.coupState.setVisibility(View.VISIBLE);
				viewHelper.coupState.setText("————不可用优惠券("+couponListModel.getCoupCount()+"张)————");
			}else{
				viewHelper.coupState.setVisibility(View.GONE);
			}
			
			viewHelper.couponseLin.setBackgroundResource(R.drawable.not_use_bg);
			viewHelper.coupMoneyText.setTextColor(mContext.getResources().getColor(R.color.couponse_text_color));
			// Splits at the last dot: for "a/b.png", headUrl is "a/b" and endUrl is ".png", so the
			// image loaded is "a/b_g.png".
			String headUrl=couponListModel.getPostLink().subSequence(0, couponListModel.getPostLink().lastIndexOf(".")).toString();
			String endUrl=couponListModel.getPostLink().subSequence(couponListModel.getPostLink().lastIndexOf("."), couponListModel.getPostLink().length()).toString();
			Util.showImagForInternet(headUrl+"_g"+endUrl, viewHelper.coupImage, R.drawable.default_img);
		}
		
		viewHelper.coupMoneyText.setText(couponListModel.getTitle());
		viewHelper.coupContent.setText(couponListModel.getContent());
		// Pressed is set on every bind so a recycled row does not keep another position's state.
		viewHelper.coupCheck.setPressed(check[position]);
		viewHelper.validDateText.setText(couponListModel.getEndDate());
		return view;
	}
	
	/**
	 * Sets check[position] true and every other entry false, so at most one row is pressed; an
	 * out-of-range position clears all. Requires setState first.
	 */
	public void setPosition(int position){
		for (int i = 0; i < check.length; i++) {
			if(position==i){
				check[i] = true ;
			}else{
				check[i] = false ;
			}
		}
	}
	class ViewHelper{
		public ViewHelper(View vies){
			ButterKnife.inject(this,vies);
		}
		@InjectView(R.id.couponse_id)
		ImageView coupImage ;
		
		@InjectView(R.id.couponse_bg_lin)
		LinearLayout couponseLin ;
		
		@InjectView(R.id.couponse_content)
		TextView coupContent ;
		
		@InjectView(R.id.coup_check)
		ImageView coupCheck ;
		
		@InjectView(R.id.valid_date_id)
		TextView validDateText ;
		
		@InjectView(R.id.couponse_state)
		TextView coupState ;
		
		@InjectView(R.id.couponse_money)
		TextView coupMoneyText ;
	} 
}
