/*
 * Fills list rows for user insurance orders from UserOrderItem entries, using mInflater, mContext
 * and getItem from the app's BaseAdapter. getView inflates a row only when the list offers no
 * recycled view, and keeps a ViewHelper in the row's tag so later binds reuse the looked-up views.
 * Each bind then writes quote time, status text and colour, insurer logo and name, car number and
 * paid price into that row.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.utils.DoubleUtil;
import com.dalribex.chexian.utils.Util;

public class UserOrderAdapter extends BaseAdapter<UserOrderItem> {

    public UserOrderAdapter(Context pContext) {
        super(pContext);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper viewHelper;
        if (convertView == null) {
            // Inflated with no parent, so the root's XML layout params are not applied here; the
            // SuppressLint on the method silences the lint warning about that.
            convertView = mInflater.inflate(R.layout.activity_order_item_layout, null);
            viewHelper = new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        } else {
            viewHelper = (ViewHelper) convertView.getTag();
        }

        UserOrderItem item = getItem(position);

        viewHelper.quotationTime.setText(item.getShowCreateDate());
        viewHelper.bidStatus.setText(item.getOrderStatusDesc());
        // The order colour must be comma-separated red, green and blue integers, e.g. "255,0,0"
        // gives red status text; at least three parts are needed, and each must parse as an int.
        String[] rgbColor = item.getOrderColor().split(",");
        if (rgbColor != null) {
            viewHelper.bidStatus.setTextColor(Color.rgb(Integer.parseInt(rgbColor[0]), Integer.parseInt(rgbColor[1]), Integer.parseInt(rgbColor[2])));
        }
        Util.showImagForInternet(item.getInsurUrl(), viewHelper.insurLogoImage, R.drawable.add_car);
        viewHelper.insurCompanyText.setText(item.getInsurCompName());

        // A null car number shows a placeholder string in insure_car_color, otherwise the number
        // shows in black. Both branches set the colour so a recycled row doesn't keep the previous
        // item's colour.
        if (item.getCarNo() == null) {
            viewHelper.insurCarText.setText(R.string.car_num_identified_text);
            viewHelper.insurCarText.setTextColor(mContext.getResources().getColor(R.color.insure_car_color));
        } else {
            viewHelper.insurCarText.setText(item.getCarNo());
            viewHelper.insurCarText.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        // A zero price sets empty text, which also clears a price left over from a recycled row; a
        // nonzero price is formatted by DoubleUtil.strTOformat.
        if (item.getPayPrice() != 0 && item.getPayPrice() != 0) {
            viewHelper.payPrice.setText(DoubleUtil.strTOformat(Double.valueOf(item.getPayPrice())));
        } else {
            viewHelper.payPrice.setText("");
        }

        return convertView;
    }

    class ViewHelper {
        @InjectView(R.id.pay_price_text)
        TextView payPrice;
        @InjectView(R.id.insur_logo_image)
        ImageView insurLogoImage;
        @InjectView(R.id.insur_company_text)
        TextView insurCompanyText;
        @InjectView(R.id.bid_status_text)
        TextView bidStatus;
        @InjectView(R.id.insur_car_text)
        TextView insurCarText;
        @InjectView(R.id.quotation_time)
        TextView quotationTime;

        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
