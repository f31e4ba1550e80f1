/*
 * Fills a list of PushCustomModel entries, one order-history row per entry, using the view-holder
 * pattern. getView inflates a row only when no recycled view is offered and keeps its ViewHelper
 * in the view tag. Later calls reuse that holder and only rebind the image, title, time and
 * message for the current position.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.baidupush.PushCustomModel;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.utils.Util;

@SuppressLint("InflateParams")
public class OrderHostryAdapter extends BaseAdapter<PushCustomModel> {

	public OrderHostryAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets a fresh holder stored as its tag, so a recycled convertView always
		// carries a ViewHelper from the branch above.
		ViewHelper viewHelper = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_hostry_item_layout,
					null);
			viewHelper = new ViewHelper(convertView);
			convertView.setTag(viewHelper);
		} else {
			viewHelper = (ViewHelper) convertView.getTag();
		}
		// Every field is set on each call, including reused rows, so no text or image from a
		// previous position stays visible.
		PushCustomModel item = getItem(position);
		Util.showImagForInternet(item.getHandleImage(),
				viewHelper.orderImage, 0);
		viewHelper.handleTitle.setText(item.getHandleTitle());
		viewHelper.orderHandleTime.setText(item.getHandleTime());
		viewHelper.orderHandleDesc.setText(item.getAlertmessage());
		return convertView;
	}

	class ViewHelper {

		/**
		 * Binding happens once per inflated row, through the injector that fills the annotated
		 * fields below.
		 */
		public ViewHelper(View convertView) {
			ButterKnife.inject(this, convertView);
		}

		@InjectView(R.id.ex_order_image)
		ImageView orderImage;

		@InjectView(R.id.order_handle_text)
		TextView handleTitle;

		@InjectView(R.id.order_handle_time)
		TextView orderHandleTime;

		@InjectView(R.id.order_handle_desc)
		TextView orderHandleDesc;

	}
}
