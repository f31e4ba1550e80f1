/*
 * List adapter for choosing a car brand, which also serves as a SectionIndexer for an alphabet
 * index. Position 0 is always drawn as a header holding a nested grid of hot brands, built from
 * that item's getMyModel list. Tapping a grid cell sends a local broadcast carrying the chosen
 * model. Every other position is a brand row with a name and logo, showing a group header only
 * when its group flag differs from the previous item's. getPositionForSection scans the group
 * flags to map an index letter to a list position.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.base.widget.AutoGridView;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.utils.Util;

import java.io.Serializable;

@SuppressLint({"DefaultLocale", "InflateParams"})
public class CarTypeAdapter extends BaseAdapter<DBCarTypeListModel> implements
        SectionIndexer {
    // These view type ids are returned by getItemViewType and must stay within
    // 0..getViewTypeCount()-1, here 0 and 1, for the list's view recycling.
    private final int TYPE_A = 0;
    private final int TYPE_B = 1;

    public CarTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position gets the header layout, so the first data item must be the one
        // whose getMyModel supplies the hot brands.
        if (position == 0) {
            return TYPE_A;
        }
        return TYPE_B;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);

        if (view == null) {
            switch (type) {
                case TYPE_A:
                    // 头引导
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.activity_car_type_grid_layout, null);
                    HotViewHolder hotViewHolder = new HotViewHolder(view);
                    view.setTag(hotViewHolder);

                    break;
                case TYPE_B:
                    view = LayoutInflater.from(mContext).inflate(
                            R.layout.activity_layout_car_type_item_layout, null);
                    ViewHolder viewHolder = new ViewHolder(view);
                    view.setTag(viewHolder);

                    break;
            }
        } else {
            // For a recycled view, the type is derived again from the holder class in its tag, so
            // the bind step below casts the tag to the holder it actually holds.
            if (view.getTag() instanceof HotViewHolder) {
                type = TYPE_A;
            } else if (view.getTag() instanceof ViewHolder) {
                type = TYPE_B;
            }
        }

        switch (type) {
            case TYPE_A:
                final DBCarTypeListModel hotMode = getItem(position);
                HotViewHolder hotViewHolder = (HotViewHolder) view.getTag();
                hotViewHolder.catalog.setText(R.string.hot_car_type);
                // A new grid adapter is built on each bind of the header and filled from the
                // header item's nested list. The click listener reads from this adapter, so the
                // broadcast carries a grid item rather than an outer list item.
                final HotTypeGridViewAdapter adapter = new HotTypeGridViewAdapter(
                        mContext);
                adapter.addAllData(hotMode.getMyModel());
                hotViewHolder.hotType.setAdapter(adapter);
                LinearLayout.LayoutParams hotParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                hotViewHolder.hotType.setLayoutParams(hotParams);
                hotViewHolder.hotType
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent,
                                                    View view, int position, long id) {
                                Intent intent = new Intent();
                                // The inner position is the grid cell index and hides the outer
                                // list position. The item is cast to Serializable so it can travel
                                // as an Intent extra.
                                intent.putExtra("position", (Serializable) adapter
                                        .getItem(position));
                                intent.setAction("com.legen.lebao.action_select_cartper");
                                LocalBroadcastManager.getInstance(mContext)
                                        .sendBroadcast(intent);
                            }

                        });
                adapter.notifyDataSetChanged();
                break;
            case TYPE_B:
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                DBCarTypeListModel mode = getItem(position);
                if (position == 0) {
                    viewHolder.cateLin.setVisibility(View.VISIBLE);
                    viewHolder.catalog.setText(mode.getGroupFlag());
                } else {
                    // A row shows the group header only when its flag differs from the item before
                    // it. For example, flags A, A, B hide the header on the second A row and show
                    // it on B.
                    String lastCatalog = getItem(position - 1).getGroupFlag();
                    if (mode.getGroupFlag().equals(lastCatalog)) {
                        viewHolder.cateLin.setVisibility(View.GONE);
                    } else {
                        viewHolder.cateLin.setVisibility(View.VISIBLE);
                        viewHolder.catalog.setText(mode.getGroupFlag());
                    }
                }
                viewHolder.typeName.setText(mode.getBrandName());
                // The logo is loaded from a fixed base address plus the item's relative logo path,
                // with the add_car drawable also passed.
                Util.showImagForInternet("http://api.carapp.example/"
                                + mode.getBrandLogoUrl(), viewHolder.logoIco,
                        R.drawable.add_car);
                break;
        }

        return view;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that skips item 0, the hot header. It compares the upper-cased first char of
        // each later group flag with section as a char code. For example, section 'B' (66)
        // matching flag "b" at index 5 returns 6, one past the match. No match returns -1. Flags
        // after index 0 must be non-empty because charAt(0) is read.
        for (int i = 0; i < getCount(); i++) {
            DBCarTypeListModel mContent = getItem(i);
            String l = mContent.getGroupFlag();
            if (i != 0) {
                char firstChar = l.toUpperCase().charAt(0);
                if (firstChar == section) {
                    return i + 1;
                }
            }
        }
        return -1;
    }

    // Holder for brand rows, bound once per inflated row through ButterKnife.
    class ViewHolder {
        @InjectView(R.id.type_name_text)
        TextView typeName;

        @InjectView(R.id.logo_ico)
        ImageView logoIco;

        @InjectView(R.id.cate_lin)
        LinearLayout cateLin;

        @InjectView(R.id.catalog)
        TextView catalog;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    // Holder for the header layout; hotType is the nested grid of hot brands.
    class HotViewHolder {

        @InjectView(R.id.catalog)
        TextView catalog;

        @InjectView(R.id.hot_car_type)
        AutoGridView hotType;

        public HotViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
