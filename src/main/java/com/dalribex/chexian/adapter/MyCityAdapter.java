package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.base.BaseAdapter;

/**
 * The first-level cities (provinces) of the city choice screens, one name per row; their
 * second-level cities are listed by MySeconCityAdapter.
 */
@SuppressLint("InflateParams")
public class MyCityAdapter extends BaseAdapter<MyCityQuery> {

	public MyCityAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_mycity, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.city_name1);
		name.setText(getItem(position).getCityName());
		return convertView;
	}
}
