/*
 * Fills a grid of LimitItem cells, each showing a day and its limit number. Cells are recycled
 * through a ViewHelper kept in the view tag.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.request.LimitItem;

public class LimitGridAdapter extends BaseAdapter<LimitItem> {

	public LimitGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper viewHelper = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_limit_item_layout, null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		LimitItem item = getItem(position);
		// Only the first cell gets insure_color. Every other cell is reset to order_text_color, so
		// a recycled first cell does not keep the highlight.
		if (position == 0) {
			viewHelper.today.setTextColor(mContext.getResources().getColor(R.color.insure_color));
		} else {
			viewHelper.today.setTextColor(mContext.getResources().getColor(R.color.order_text_color));
		}
		viewHelper.today.setText(item.getDay());
		// Both texts are taken from the item as returned.
		viewHelper.limitNum.setText(item.getLimitNum());
		return convertView;
	}

	class ViewHelper {
		@InjectView(R.id.today)
		TextView today;

		@InjectView(R.id.limit_num)
		TextView limitNum;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}

	}
}
