package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.utils.Util;

/**
 * The hot brands grid at the top of the car brand list: logo and name in each cell.
 */
@SuppressLint("InflateParams")
public class HotTypeGridViewAdapter extends BaseAdapter<DBCarTypeListModel> {

	public HotTypeGridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_hot_type_layout, null);
		}
		DBCarTypeListModel item = getItem(position);
		TextView name = (TextView) convertView.findViewById(R.id.abb_text);
		ImageView logo = (ImageView) convertView.findViewById(R.id.logo_ico);
		name.setText(item.getBrandName());
		// Logos are addressed as in the brand rows of CarTypeAdapter.
		Util.showImagForInternet("http://api.carapp.example/" + item.getBrandLogoUrl(), logo, R.drawable.add_car);
		return convertView;
	}
}
