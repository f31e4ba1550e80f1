package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.request.DBCarTypeListModel;

/**
 * The series of one car brand, in the popup list of CarTypeListActivity: one name per row, in the
 * shared secondary-item layout.
 */
@SuppressLint("InflateParams")
public class CarTypeListAdapter extends BaseAdapter<DBCarTypeListModel> {

	public CarTypeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_secondary_item_layout, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.city_secon_name);
		name.setText(getItem(position).getBrandName());
		return convertView;
	}
}
