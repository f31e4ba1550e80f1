/*
 * Coupon list adapter that shows each coupon's poster, start and end dates, and a status image
 * chosen by the adapter's type and by whether the coupon's use time is empty.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.MyDatad;
import com.dalribex.chexian.utils.Util;

public class CouponAdapter extends BaseAdapter<MyDatad> {
	/**
	 * Selects the status image set. Only 0 and 1 have images; any other value leaves viewimag
	 * untouched, so a recycled row keeps its old image.
	 */
	private int type;

	public CouponAdapter(Context context) {
		super(context);
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHelper viewHelper;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.coupons_list, null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		MyDatad mMyDatad = getItem(position);
		Util.showImagForInternet(mMyDatad.getPoster_link(), viewHelper.image,
				R.drawable.self_defule);
		// Within each type, an empty use time picks the first image and a non-empty one the
		// second, so type 1 with an empty use time shows godown. A null use time counts as
		// non-empty, because "".equals(null) is false.
		if (getType() == 0) {
			if ("".equals(mMyDatad.getUse_time())) {
				Util.showImag(R.drawable.nomal, viewHelper.viewimag,
						R.drawable.nomal);
			} else {
				Util.showImag(R.drawable.gopast, viewHelper.viewimag,
						R.drawable.gopast);
			}
		} else if (getType() == 1) {
			if ("".equals(mMyDatad.getUse_time())) {
				Util.showImag(R.drawable.godown, viewHelper.viewimag,
						R.drawable.godown);
			} else {
				Util.showImag(R.drawable.go_doed, viewHelper.viewimag,
						R.drawable.go_doed);
			}
		}
		viewHelper.currentview.setText(mMyDatad.getStart_date());
		viewHelper.historyview.setText(mMyDatad.getEnd_date());

		return convertView;
	}

	class ViewHelper {
		@InjectView(R.id.imag_sale)
		ImageView image;
		@InjectView(R.id.start_time)
		TextView currentview;
		@InjectView(R.id.end_time)
		TextView historyview;
		@InjectView(R.id.viewimag)
		ImageView viewimag;

		public ViewHelper(View view) {
			ButterKnife.inject(this, view);
		}
	}
}
