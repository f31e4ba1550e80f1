package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.InsurancesResponse;

/**
 * The insurers of the accident report screen (PoliceActivity), one name per row; tapping a row
 * there dials the insurer's report number.
 */
@SuppressLint("InflateParams")
public class policeAdapter extends BaseAdapter<InsurancesResponse> {

	public policeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_company_llist_item_layout, null);
		}
		TextView name = (TextView) convertView.findViewById(R.id.com_text);
		name.setText(getItem(position).getName());
		return convertView;
	}
}
