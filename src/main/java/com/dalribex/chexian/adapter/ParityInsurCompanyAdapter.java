/*
 * Shows insurance companies in a list whose first row is a title image and whose other rows each
 * show one company logo. getItemViewType splits positions into these two kinds, and
 * getViewTypeCount lets the list recycle each kind separately. getView inflates the matching
 * layout, keeps a holder in the tag, then loads the image from a URL with a drawable fallback.
 * Position 0 is also read through getItem, so item 0 supplies the title URL rather than a company
 * logo.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.response.InsurCompanyItem;
import com.dalribex.chexian.utils.Util;

/**
 * 保险公司列表适配器
 *
 */
@SuppressLint("InflateParams")
public class ParityInsurCompanyAdapter extends BaseAdapter<InsurCompanyItem> {

    public ParityInsurCompanyAdapter(Context context) {
        super(context);
    }

    /**
     * Position 0 maps to TYPE_A and every other position maps to TYPE_B; for example, position 3
     * gets the item layout.
     */
    private final int TYPE_A = 0;
    private final int TYPE_B = 1;

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_A;
        }
        return TYPE_B;
    }

    /**
     * Shared by all getView calls and overwritten on each one. Only the holder taken from the
     * current row's tag is used below.
     */
    ViewHelper viewHepler = null;
    TopViewHelper toptitleView = null;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (convertView == null) {
            switch (type) {
                case TYPE_A:
                    convertView = mInflater.inflate(
                            R.layout.activity_insurcompany_title_layout, null);
                    toptitleView = new TopViewHelper(convertView);
                    convertView.setTag(toptitleView);
                    break;

                case TYPE_B:
                    convertView = mInflater.inflate(
                            R.layout.activity_insurcompany_item_layout, null);
                    viewHepler = new ViewHelper(convertView);
                    convertView.setTag(viewHepler);
                    break;

                default:
                    break;
            }
        } // end if
        else {
            // A recycled row takes its kind from the holder class stored in its tag rather than
            // from the position.
            if (convertView.getTag() instanceof TopViewHelper) {
                type = TYPE_A;
            } else if (convertView.getTag() instanceof ViewHelper) {
                type = TYPE_B;
            }
        } // end else
        switch (type) {
            case TYPE_A:
                toptitleView = (TopViewHelper) convertView.getTag();
                InsurCompanyItem title = getItem(position);
                // The title image falls back to the chexiantitle drawable.
                Util.showImagForInternet(title.getTitleUrl(),
                        toptitleView.insurTitleBg, R.drawable.chexiantitle);
                break;

            case TYPE_B:
                viewHepler = (ViewHelper) convertView.getTag();
                InsurCompanyItem item = getItem(position);


                // The company logo falls back to the self_defule drawable.
                Util.showImagForInternet(item.getInsurLogoUrl(),
                        viewHepler.insurCompanyImage, R.drawable.self_defule);

                break;
        }
        return convertView;
    }


    class ViewHelper {
        @InjectView(R.id.insur_company_image)
        ImageView insurCompanyImage;

        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
        }
    }

    class TopViewHelper {
        @InjectView(R.id.insur_title_bg)
        ImageView insurTitleBg;

        public TopViewHelper(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
