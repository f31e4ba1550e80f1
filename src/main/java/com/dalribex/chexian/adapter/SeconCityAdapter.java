/*
 * Shows a list of ProvinceModel cities by name, and reuses the holder kept in each recycled row's
 * tag.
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
import com.dalribex.chexian.http.response.ProvinceModel;

@SuppressLint("InflateParams")
public class SeconCityAdapter extends BaseAdapter<ProvinceModel> {

    public SeconCityAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper viewHepler = null;
        // The shared secondary item layout is inflated only when no row can be recycled, and
        // seconName is bound once per new row.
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
        // Unlike MySeconCityAdapter, this stores the city code as the tag exactly as the model
        // returns it, with no Integer conversion. Code that reads the tag must expect that type.
        viewHepler.seconName.setTag(getItem(position).getCityCode());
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
