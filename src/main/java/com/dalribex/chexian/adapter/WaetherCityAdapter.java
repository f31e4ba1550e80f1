/*
 * Turns a list of MyCityQuery entries into a sectioned city list with two row kinds: an entry
 * whose code is 0 becomes a row holding a grid of cities from its own nested list, and any other
 * entry becomes a single city-name row. Consecutive entries belong to one section while their
 * titles match, and needTitle shows a title only on the first row of each run. The same title
 * comparisons drive the pinned header, because the adapter also listens for scrolls and tells a
 * PinnedHeaderListView which row is first visible. Tapping a city in a grid sends a local
 * broadcast carrying that entry.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.base.widget.AutoGridView;
import com.dalribex.chexian.base.widget.PinnedHeaderListView;

import java.util.List;

@SuppressLint("InflateParams")
public class WaetherCityAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter{
    /**
     * View type ids returned by getItemViewType; they must stay between 0 and getViewTypeCount() -
     * 1, which here means 0 and 1.
     */
    private final int TYPE_A=0;
    private final int TYPE_B=1;
    private LayoutInflater mLayoutInflater;
    /**
     * Backing list, kept as the same reference the caller passed in; a null list makes the adapter
     * report no rows.
     */
    private List<MyCityQuery> mData;
    private Context mContext;
    public WaetherCityAdapter(Context pContext,List<MyCityQuery> pData){
        mContext=pContext;
        mData=pData;
        mLayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Reads the entry through getItem, so position must be below getCount. The list hands getView
     * only a recycled view of the same type.
     */
    @Override
    public int getItemViewType(int position) {
        MyCityQuery mode=(MyCityQuery) getItem(position);
        return mode.getCode()==0?TYPE_A:TYPE_B;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int key=getItemViewType(position);
        if(convertView==null){
            switch (key){
                case TYPE_A:
                    convertView=mLayoutInflater.inflate(R.layout.activity_hot_city_list_item_layout,null);
                    HotViewHolder hotViewHolder=new HotViewHolder(convertView);
                    convertView.setTag(hotViewHolder);
                    break;
                case TYPE_B:
                    convertView=mLayoutInflater.inflate(R.layout.activity_city_list_item_layout,null);
                    ViewHolder viewHolder=new ViewHolder(convertView);
                    convertView.setTag(viewHolder);
                    break;
            }
        }else{
            // For a recycled row, the holder class in its tag decides the branch, so the casts
            // below match the layout the row was inflated with.
            if(convertView.getTag() instanceof HotViewHolder){
                key=TYPE_A;
            }else if(convertView.getTag() instanceof ViewHolder){
                key=TYPE_B;
            }
        }

        switch (key){
            case TYPE_A:
                 final HotViewHolder hotViewHolder=(HotViewHolder) convertView.getTag();
                 MyCityQuery hotMode=(MyCityQuery) getItem(position);

                 List<MyCityQuery> hotList=hotMode.getMyModel();
                 // A fresh grid adapter is built on each bind and filled from the entry's nested
                 // list; passing code 0 makes WeatherGridAdapter hide the delete button in every
                 // cell.
                 final WeatherGridAdapter adapter=new WeatherGridAdapter(mContext,0,hotViewHolder.cityGrid);
                 adapter.addAllData(hotList);
                 hotViewHolder.cityGrid.setAdapter(adapter);
                 // Full width and wrap-content height, replacing whatever layout params the grid
                 // had before.
                 LinearLayout.LayoutParams hotParams=new LinearLayout.LayoutParams (
                         LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                 hotViewHolder.cityGrid.setLayoutParams(hotParams);
                 // The listener captures this bind's adapter, so a tap resolves against the cities
                 // now in the grid, not those of an entry the recycled row showed earlier.
                 hotViewHolder.cityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                      @Override
                      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                               MyCityQuery cityMode=adapter.getItem(position);

                               Intent intent=new Intent();
                               // Receivers registered with LocalBroadcastManager for this action
                               // get the tapped entry under the extra key "cityMode".
                               intent.setAction("com.legen.lebao.action_close_activity_waether");
                               intent.putExtra("cityMode",cityMode);

                               LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                      }
                 });

                 // Titles show only on the first row of a run, e.g. titles A, A, B show a title at
                 // positions 0 and 2 and hide it at 1.
                 if(needTitle(position)){
                     hotViewHolder.title.setText(hotMode.getTitil());
                     hotViewHolder.title.setVisibility(View.VISIBLE);
                 }else{
                     hotViewHolder.title.setVisibility(View.GONE);
                 }
                 break;
            case TYPE_B:
                 final ViewHolder viewHolder=(ViewHolder)convertView.getTag();
                 MyCityQuery itemEntity=(MyCityQuery)getItem(position);
                 viewHolder.content.setText(itemEntity.getCityTempName());
                 // Plain rows hide the whole title container, not just the text.
                 if(needTitle(position)){
                     viewHolder.title.setText(itemEntity.getTitil());
                     viewHolder.titleLinear.setVisibility(View.VISIBLE);
                 }else{
                     viewHolder.titleLinear.setVisibility(View.GONE);
                 }
                 break;
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return mData!=null?mData.size():0;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null, which needTitle and isMove treat as the list
        // edge.
        return mData!=null&&position<getCount()?mData.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if(view instanceof PinnedHeaderListView)
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public int getPinnedHeaderState(int position) {
        if(getCount()==0||position<0)
            return 0;
        return isMove(position)?2:1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        MyCityQuery itemEntity=(MyCityQuery) getItem(position);
        String headerValue=itemEntity.getTitil();
        if(!TextUtils.isEmpty(headerValue)){
            TextView headerTextView=(TextView) headerView.findViewById(R.id.header);
            headerTextView.setText(headerValue);
        }
    }

    /**
     * Holder for grid rows; it shares the R.id.title id with ViewHolder, so only the holder's
     * class tells the two row kinds apart.
     */
    class HotViewHolder{
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.hot_city_grid)
        AutoGridView cityGrid;
        public HotViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    class ViewHolder{
        @InjectView(R.id.title)
        TextView title;
        @InjectView(R.id.city_name)
        TextView content;
        @InjectView(R.id.title_linear)
        LinearLayout titleLinear;

        public ViewHolder(View view){
            ButterKnife.inject(this,view);
        }
    }

    /**
     * True at position 0 and wherever the title differs from the previous entry's; a missing entry
     * or a null title on either side gives false.
     */
    private boolean needTitle(int position){
        if(position==0)
            return true;
        if(position<0)
            return false;
        MyCityQuery currentEntity=(MyCityQuery) getItem(position);
        MyCityQuery previousEntity=(MyCityQuery) getItem(position-1);
        if(null==currentEntity||null==previousEntity)
            return false;
        String currentTitle=currentEntity.getTitil();
        String previousTitle=previousEntity.getTitil();
        if(previousTitle==null||currentTitle==null)
            return false;
        return !currentTitle.equals(previousTitle);
    }

    /**
     * True when the next entry's title differs from this one, i.e. this is the last row of its
     * section; at the last position getItem returns null, so the result is false.
     */
    private boolean isMove(int position){
        MyCityQuery currentEntity=(MyCityQuery) getItem(position);
        MyCityQuery nextEntity=(MyCityQuery) getItem(position+1);
        if(null==currentEntity||null==nextEntity)
            return false;
        String currentTitle=currentEntity.getTitil();
        String nextTitle=nextEntity.getTitil();
        if(currentTitle==null||nextTitle==null)
            return false;
        return !currentTitle.equals(nextTitle);
    }
}
