/*
 * Serves banner pages for a pager, one per item in the stored list, each loading the item's poster
 * image. Items with jump type 1 also open the recommendation screen for that item when tapped, or
 * show a toast when there is no connection. Other items are not clickable. Pages are inflated
 * fresh in instantiateItem and removed in destroyItem.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.App;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.utils.NetworkUtil;
import com.dalribex.chexian.utils.Util;

import java.util.List;

/**
 * 图片轮播
 *
 */
@SuppressLint("InflateParams")
public class InsurBannerAdapter extends PagerAdapter {
      private List<MainPageItemModel> mainList ;
      private LayoutInflater minflater ;
      private Context context ;
      public InsurBannerAdapter(Context context){
    	  this.context = context ;
           minflater = LayoutInflater.from(context);
      }
      
      public void setDate(List<MainPageItemModel> mainList){
    	  this.mainList =mainList;
      }
      public void clearDate(){
    	  if(mainList!=null){
    		  mainList.clear();
    	  }
      }
	@Override
	public int getCount() {
		return mainList==null?0:mainList.size();
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1; 
	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// mainList is read here with no null check, so setDate must have been called before the
		// pager asks for pages.
		final View view=minflater.inflate(R.layout.activitiy_insur_banner_item_layout, null);
		
		ViewHolder viewholder=new ViewHolder(view);
		
		final MainPageItemModel itemModel=mainList.get(position);

        
     
			Util.showImagForInternet(itemModel.getPosterLink(), viewholder.preferImage, R.drawable.self_defule);
			if(itemModel.getJumpType()==1){
				
				
				viewholder.preferImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if(!NetworkUtil.isNetworkConnected(App.getAppContext())){
							Toast.makeText(App.getAppContext(), R.string.net_error_text, Toast.LENGTH_LONG).show();
						}else{
							Intent intent=new Intent();
							intent.setClass(context, RecommentActivity.class);
							// NEW_TASK lets the start work from a non-Activity context, and
							// CLEAR_TOP closes any activities above an existing recommendation
							// screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intent.putExtra("flag", 1);
							intent.putExtra("recomment", itemModel);
							context.startActivity(intent);
						}
					}
				});
			}
			
			
		
		
		
		// The same view is returned as the key, which isViewFromObject compares by identity and
		// destroyItem removes.
		container.addView(view);
		return view ;
	}
	
	 @Override
	 public void destroyItem(ViewGroup container, int position,Object object) {  //销毁Item
	        View view = (View) object;
	        container.removeView(view);
	    }
	 
	 class ViewHolder{
		 public ViewHolder(View view){
			 ButterKnife.inject(this,view);
		 }
		 @InjectView(R.id.prefer_image)
		 ImageView preferImage ;
		 
	 }
}
