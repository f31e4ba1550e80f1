/*
 * Fills each recommendation row from a MainPageItemModel. A recycled row view is reused, or a new
 * one is inflated. Its two texts are set, and the poster is loaded by its link through Universal
 * Image Loader's shared instance.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The home tab's recommendations: image, title and text.
 */
public class MainRecommendAdapter extends BaseAdapter<MainPageItemModel> {

	public MainRecommendAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the size attributes on the layout's root are not
			// applied to the row.
			convertView = mInflater.inflate(R.layout.activity_recomm_item_layout, null);
		}
		MainPageItemModel item = getItem(position);
		((TextView) convertView.findViewById(R.id.recom_title)).setText(item.getTitle());
		((TextView) convertView.findViewById(R.id.recom_des)).setText(item.getContent());
		ImageLoader.getInstance().displayImage(item.getPosterLink(),
				(ImageView) convertView.findViewById(R.id.recom_item_image));
		return convertView;
	}
}
