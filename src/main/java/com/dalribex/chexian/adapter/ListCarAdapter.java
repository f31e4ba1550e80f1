/*
 * Fills each row of a car list from a DBCarListModel: logo, plate number, violation figures, audit
 * status button and insurance expiry line. getView reuses a ViewHelper stored in the recycled
 * row's tag and writes the item's values into it. It also attaches four click listeners, and three
 * of them open other screens with the row's car passed as an intent extra. For the insurance line,
 * the item's InsuranceID is looked up in the local InsuranceCompany table through CookieDBManager.
 * When a company is found, DateUtils counts the days left before expiry.
 */
package com.dalribex.chexian.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.CarPostActivity;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.activity.violation.InsuranceCompanyActivity;
import com.dalribex.chexian.activity.violation.ViolationsInquiryActivity;
import com.dalribex.chexian.base.BaseAdapter;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.http.response.MainButtonItem;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.utils.DateUtils;
import com.dalribex.chexian.utils.Util;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.util.List;

@SuppressLint("InflateParams")
public class ListCarAdapter extends BaseAdapter<DBCarListModel> {


    /**
     * Read once when the adapter is created. The audit button's listener reads the fifth user-info
     * entry from it at click time.
     */
    private MainButtonItem ButtonItem = Constants.getMainButton();


    public ListCarAdapter(Context context) {
        super(context);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHelper viewHelper = null;
        // A null convertView means there is no row to recycle, so a new one is inflated. Its
        // holder is kept in the tag so later calls can skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.activity_carlist, null);
            viewHelper = new ViewHelper(convertView);
            convertView.setTag(viewHelper);
        } else {
            viewHelper = (ViewHelper) convertView.getTag();
        }
        final DBCarListModel item = getItem(position);
        // Having a car series id selects the remote logo built from the item's logo path. Without
        // one, the add-car drawable is shown instead.
        if (item.getCarSeriesId() != null) {
            ImageLoader.getInstance().displayImage(
                    "http://api.carinsure.example/" + item.getLogo(),
                    viewHelper.carLogo);

        } else {
            Util.showImag(R.drawable.add_car, viewHelper.carLogo,
                    R.drawable.add_car);
        }
        viewHelper.carNo.setText(item.getCar_number());
        viewHelper.untreatedText.setText(item.getIllegalCount());
        viewHelper.buckleText.setText(item.getTotalScore());
        viewHelper.yuanText.setText(item.getTotalMoney());


        // Listeners are set again on every call because a recycled row still carries the listeners
        // of the car it showed before. getItem(position) is read when the click happens.
        viewHelper.carInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, CarPostActivity.class);
                intent.putExtra("illega_car", getItem(position));
                mContext.startActivity(intent);
            }
        });

        // Audit flags 0 to 3 map to not authenticated, in progress, authenticated and failed, each
        // with its own text and background. For any other flag both ids stay 0.
        int strId = 0;
        int colId = 0;
        if (item.getAuditFlag() == 0) {
            strId = R.string.not_auth_text;
            colId = R.drawable.auth_not_button_bg;
        } else if (item.getAuditFlag() == 1) {
            strId = R.string.auth_ing;
            colId = R.drawable.auth_ing_button_bg;
        } else if (item.getAuditFlag() == 2) { // 通过-认证成功
            strId = R.string.authed;
            colId = R.drawable.auth_succ_button_bg;
        } else if (item.getAuditFlag() == 3) {
            strId = R.string.auth_feid;
            colId = R.drawable.auth_fied_button_bg;
        }
        viewHelper.authBtn.setText(strId);
        // The button opens RecommentActivity whatever the audit state. The fifth entry of the main
        // button's user info is attached as the recomment extra only when that list has more than
        // four entries.
        viewHelper.authBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent();
                if (ButtonItem != null) {
                    if (ButtonItem.getUserInfo().size() > 4)
                        intent.putExtra("recomment", (Serializable) ButtonItem.getUserInfo().get(4));
                }
                intent.setClass(mContext, RecommentActivity.class);
                mContext.startActivity(intent);
            }
        });
        viewHelper.authBtn.setBackgroundResource(colId);
        // A car with InsuranceID 0 and no buy date is treated as having no insurance on record, so
        // no database lookup is made.
        if (item.getInsuranceID() == 0 && item.getBuyDate() == null) {
            viewHelper.expireTip.setTextColor(mContext.getResources().getColor(
                    R.color.insure_color));
            viewHelper.expireTip.setText(R.string.not_insur_info);
            viewHelper.insurInfo.setText(R.string.insur_info);
        } else {
            // The id is passed as a bound query argument in string form; for example, InsuranceID
            // 12 becomes the argument "12". Only the first matching row's name is shown.
            List<InsurancesResponse> response = CookieDBManager
                    .getInstance()
                    .queryInsuranInfo(
                            "select * from  InsuranceCompany  where InsuranceID =?",
                            new String[]{item.getInsuranceID() + ""});
            if (response != null && response.size() > 0) {
                viewHelper.insurInfo.setText(response.get(0).getName());
                // A day count of -1 or 0 shows the renew prompt in red. Any other count shows the
                // number followed by the expiry suffix, for example 30 gives 30天后过期, in the colour
                // the layout gave expire_tip.
                int day = DateUtils.getDateDifference(item.getBuyDate());
                if (day == -1 || day == 0) {
                    viewHelper.expireTip.setTextColor(mContext.getResources()
                            .getColor(R.color.red));
                    viewHelper.expireTip.setText(R.string.please_renew);
                } else {
                    viewHelper.expireTip.setTextColor(viewHelper.expireTipColor);
                    viewHelper.expireTip.setText(day + "天后过期");
                }
            } else {
                // When no matching company row exists, the row falls back to the same no-insurance
                // texts and colour as the branch above.
                viewHelper.expireTip.setTextColor(mContext.getResources()
                        .getColor(R.color.insure_color));
                viewHelper.insurInfo.setText(R.string.insur_info);
                viewHelper.expireTip.setText(R.string.not_insur_info);
            }

        }
        viewHelper.insur_linear.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(mContext, InsuranceCompanyActivity.class);
                intent.putExtra("car_info", getItem(position));
                mContext.startActivity(intent);
            }
        });
        viewHelper.illegaLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The city check uses the item captured when the row was bound. Without a
                // violation query city the click only shows a long toast; otherwise the car, read
                // again by position, is sent to ViolationsInquiryActivity.
                if (item.getBreakrule_city() == null) {
                    Toast.makeText(mContext, "请设置违章查询城市",
                            Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ViolationsInquiryActivity.class);
                    intent.setFlags(1);
                    intent.putExtra("car_info", getItem(position));
                    mContext.startActivity(intent);
                }
            }
        });
        return convertView;
    }


    /**
     * Holds the row's views, bound by ButterKnife in the constructor, so each recycled row has its
     * views looked up only once.
     */
    class ViewHelper {
        @InjectView(R.id.yuan_text)
        TextView yuanText;
        @InjectView(R.id.untreated_text)
        TextView untreatedText;
        @InjectView(R.id.car_info)
        LinearLayout carInfo;
        @InjectView(R.id.illega_line)
        LinearLayout illegaLine;
        @InjectView(R.id.insur_linear)
        LinearLayout insur_linear;
        @InjectView(R.id.car_logo)
        ImageView carLogo;
        @InjectView(R.id.car_hmb)
        TextView carNo;
        @InjectView(R.id.expire_tip)
        TextView expireTip;
        @InjectView(R.id.insur_info_text)
        TextView insurInfo;
        @InjectView(R.id.buckle_text)
        TextView buckleText;
        @InjectView(R.id.auth_btn)
        Button authBtn;
        /**
         * Text colour of expire_tip as inflated. It is kept so that a recycled row which was
         * turned red or insure-coloured can be reset when it shows a normal day count.
         */
        int expireTipColor;

        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
            expireTipColor = expireTip.getCurrentTextColor();
        }
    }

}
