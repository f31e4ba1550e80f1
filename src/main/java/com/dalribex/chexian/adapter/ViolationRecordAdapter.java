/*
 * Shows violation history entries as list rows, using the base class's inflater, context and
 * getItem. A row is inflated only when the list offers no recycled view, and its ViewHelper is
 * kept in the view's tag so later binds skip the lookups. Each bind then writes score, fine,
 * status, description, date and place.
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
import com.dalribex.chexian.http.response.ViolationsHistoryItem;

@SuppressLint("InflateParams")
public class ViolationRecordAdapter extends BaseAdapter<ViolationsHistoryItem>{
    public ViolationRecordAdapter(Context pContext) {
        super(pContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHelper viewHelper = null;
        if(convertView==null){
            convertView=mInflater.inflate(R.layout.activity_violation_inquiry_item_layout,null);
            viewHelper=new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        }else{
            viewHelper = (ViewHelper) convertView.getTag();
        }

        ViolationsHistoryItem item=getItem(position);
        // Appending "" turns the score and fine into text whatever their type, so setText never
        // receives a bare int, which it would read as a string resource id.
        viewHelper.scoreText.setText(item.getFen()+"");

        viewHelper.moneyText.setText(item.getMoney()+"");
        // Status "N" selects the untreated text and colour, and any other value counts as treated.
        // Text and colour are both set on every bind so a recycled row doesn't keep the previous
        // entry's state.
        viewHelper.treatStatus.setText(item.getStatus().equals("N")?R.string.untreated_text:R.string.treated_text);
        viewHelper.treatStatus.setTextColor(item.getStatus().equals("N")?mContext.getResources().getColor(R.color.untreated_text_color):mContext.getResources().getColor(R.color.been_in_color));
        viewHelper.violationInfo.setText(item.getInfo());
        viewHelper.violationDate.setText(item.getOccurDate());
        viewHelper.violationAddress.setText(item.getOccurArea());
        return convertView;
    }

    /**
     * Holds the six row views, looked up once by ButterKnife.inject from the ids in the
     * annotations.
     */
    class ViewHelper{
        @InjectView(R.id.violation_date)
        TextView violationDate;
        @InjectView(R.id.vi_money_text)
        TextView moneyText;
        @InjectView(R.id.score_text)
        TextView scoreText;
        @InjectView(R.id.violation_address)
        TextView violationAddress;
        @InjectView(R.id.treat_status)
        TextView treatStatus;
        @InjectView(R.id.violation_info)
        TextView violationInfo;

        public ViewHelper(View view){
            ButterKnife.inject(this,view);
        }
    }
}
