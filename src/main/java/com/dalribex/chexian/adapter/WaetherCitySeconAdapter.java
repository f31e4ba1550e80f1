/*
 * Lists secondary cities as single text rows. Each row's ViewHelper is reused from the recycled
 * view's tag, and the row is bound to the name of the MyCityQuery at that position.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.base.BaseAdapter;

public class WaetherCitySeconAdapter extends BaseAdapter<MyCityQuery>{

    public WaetherCitySeconAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper viewHelper;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.activity_secondary_item_layout,null);
            viewHelper=new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        }else{
            viewHelper=(ViewHelper)convertView.getTag();
        }

        viewHelper.seconName.setText(getItem(position).getCityName());
        // The city code is stored as the text view's tag, so code holding the view can read the
        // code back without going through the adapter.
        viewHelper.seconName.setTag(getItem(position).getCityCode());

        return convertView;
    }

    class ViewHelper{
        @InjectView(R.id.city_secon_name)
        TextView seconName;

        public ViewHelper(View view){
            ButterKnife.inject(this,view);
        }
    }
}
