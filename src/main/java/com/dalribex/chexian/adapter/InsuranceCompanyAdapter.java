/*
 * Lists insurance companies, with each row showing only the company name from its
 * InsurancesResponse. Rows are recycled through a ViewHelper kept in the view tag.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.InsurancesResponse;

@SuppressLint("InflateParams")
public class InsuranceCompanyAdapter extends BaseAdapter<InsurancesResponse> {

	public InsuranceCompanyAdapter(Context context) {
		super(context);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper viewHelper = null;

		// The view is inflated and injected only for a new row. Recycled rows reuse the tagged
		// helper.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_company_llist_item_layout, null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		// getName() is written directly, so whatever the response holds is shown as is.
		InsurancesResponse item = getItem(position);
		viewHelper.comText.setText(item.getName());

		return convertView;
	}

	class ViewHelper {
		@InjectView(R.id.com_text)
		TextView comText;//保险公司

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}

	}

}
