/*
 * Binds a list of ProvinceModel items to rows that show each item's city name, reusing recycled
 * row views through a holder kept in each view's tag.
 */
package com.dalribex.chexian.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.CityActivity;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.ProvinceModel;

public class MyAdapter extends BaseAdapter<ProvinceModel> {
    /**
     * Overwritten on each inflation, so these only refer to the views of the most recently created
     * row.
     */
    private TextView mytext;
    private ImageView myview;
    public MyAdapter(Context context) {
        super(context);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityActivity.ViewHolder holder;
        // Without a recycled row, a new one is inflated and its holder built; otherwise the holder
        // stored in the tag is reused.
        if (convertView == null) {
            // 获得layout转化成view的对象
            convertView = mInflater.inflate(R.layout.list_view_city, null);

            holder = new CityActivity.ViewHolder();// 自定义的一个控件集合类的对象
            mytext = (TextView) convertView.findViewById(R.id.mytext);
            myview = (ImageView) convertView.findViewById(R.id.myview);
            holder.text = mytext;
            holder.imageView = myview;

            // 将自定义的控件集合作为tag保存到view上
            convertView.setTag(holder);
        } else {
            holder = (CityActivity.ViewHolder) convertView.getTag();
        }
        holder.text.setText(getItem(position).getCityName());
        return convertView;
    }
}
