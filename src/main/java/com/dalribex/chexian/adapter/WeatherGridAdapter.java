/*
 * Fills grid cells with city names from MyCityQuery entries, reusing each cell's ViewHelper from
 * its tag, and shows a delete button in a cell only when the adapter was created with a nonzero
 * code.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.base.BaseAdapter;

public class WeatherGridAdapter extends BaseAdapter<MyCityQuery>{
    /**
     * Set once in the constructor; 0 hides the delete buttons, e.g. WaetherCityAdapter passes 0
     * for its grid rows.
     */
    private int code;
    public WeatherGridAdapter(Context pContext,int pCode,GridView gv) {
        super(pContext);
        this.code=pCode;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper helper;
        if(convertView==null){
            convertView= mInflater.inflate(R.layout.activity_hot_city_item,null);
            helper=new ViewHelper(convertView);
            convertView.setTag(helper);
        }else{
            helper=(ViewHelper) convertView.getTag();
        }

        MyCityQuery mode=getItem(position);

        helper.abbText.setText(mode.getCityTempName());
        // The position goes into the text view's tag and the whole cell into the delete button's
        // tag, so a handler given either view can recover the position or the cell.
        helper.abbText.setTag(position);

        // Visibility is set in both branches so a recycled cell doesn't keep a stale state.
        if(code==0){
            helper.delBtn.setVisibility(View.GONE);
        }else{
            helper.delBtn.setVisibility(View.VISIBLE);
        }
        helper.delBtn.setTag(convertView);
        return convertView;
    }

    class ViewHelper{
        @InjectView(R.id.abb_text)
        TextView abbText;
        @InjectView(R.id.del_btn)
        ImageView delBtn;

        public ViewHelper(View view){
            ButterKnife.inject(this,view);
        }
    }
}
