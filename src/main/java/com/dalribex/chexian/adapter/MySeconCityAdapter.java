/*
 * Shows a list of MyCityQuery cities, one name per row, and reuses the ViewHelper kept in each
 * recycled row's tag.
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
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.base.BaseAdapter;

@SuppressLint("InflateParams")
public class MySeconCityAdapter extends BaseAdapter<MyCityQuery> {

    public MySeconCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper viewHepler = null;
        // New rows are inflated from the secondary item layout and have their holder bound once,
        // then stored as the tag.
        if (convertView == null) {
            convertView = mInflater.inflate(
                    R.layout.activity_secondary_item_layout, null);
            viewHepler = new ViewHelper(convertView);
            convertView.setTag(viewHepler);
        } // end if
        else {
            viewHepler = (ViewHelper) convertView.getTag();
        } // end else
        viewHepler.seconName.setText(getItem(position).getCityName());
        // The city code is stored as an Integer tag on the name view, so code that holds only that
        // view can read the code back without going through the adapter.
        viewHepler.seconName.setTag(Integer.valueOf(getItem(position).getCityCode()));
        return convertView;
    }


    class ViewHelper {
        @InjectView(R.id.city_secon_name)
        TextView seconName;

        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
