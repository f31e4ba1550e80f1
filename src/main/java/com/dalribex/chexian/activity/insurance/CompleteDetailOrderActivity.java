/*
 * Shows a read-only summary of one insurance order, which the starting screen passes in the
 * "order_item" extra. onCreate rejects a missing order. Otherwise initViewData fills the car,
 * owner, insured and recipient sections, hiding each section whose key value is null, then builds
 * one row per premium entry and writes the formatted totals. getInsurClassLayout turns a single
 * colon-separated premium entry into an inflated row through ViewHelper, or returns null to leave
 * that entry out.
 */
package com.dalribex.chexian.activity.insurance;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.utils.DoubleUtil;

/**
 * 完善订单详情
 */
@SuppressLint("InflateParams")
public class CompleteDetailOrderActivity extends BaseActivity {

    @InjectView(R.id.strong_risk_text)
    TextView strongRisk;
    @InjectView(R.id.card_id_manage_text)
    TextView cardIdManage;
    @InjectView(R.id.travel_tax_text)
    TextView travelTax;
    @InjectView(R.id.business_text)
    TextView businessText;
    @InjectView(R.id.address_linear)
    LinearLayout addressLinear;
    @InjectView(R.id.address_text)
    TextView addressText;
    @InjectView(R.id.car_manage_linear)
    LinearLayout carManageLinear;
    /**
     * Holds the premium rows. initViewData only appends to it, so every added row stays for the
     * life of the screen.
     */
    @InjectView(R.id.insur_list_linear)
    LinearLayout insurList;
    @InjectView(R.id.address_phone_text)
    TextView addressPhone;
    @InjectView(R.id.address_name_text)
    TextView addressName;
    @InjectView(R.id.engine_text)
    TextView engineText;
    @InjectView(R.id.car_manage_name)
    TextView carManageName;
    @InjectView(R.id.str_date_text)
    TextView strText;
    @InjectView(R.id.business_risks_id)
    TextView busineRiskId;
    @InjectView(R.id.brand_model_text)
    TextView brandModel;
    @InjectView(R.id.insur_name)
    TextView insurName;
    @InjectView(R.id.reigth_date_text)
    TextView reigthDateText;
    @InjectView(R.id.money_count_text)
    TextView moneyCount;
    @InjectView(R.id.insur_card_id_text)
    TextView insuCardId;
    @InjectView(R.id.car_info_linear)
    LinearLayout carInfoLinear;
    @InjectView(R.id.discount_money)
    TextView discountMoney;
    @InjectView(R.id.car_frame_text)
    TextView carFrameText;
    @InjectView(R.id.insur_car_num_text)
    TextView carNumText;
    @InjectView(R.id.insur_linear)
    LinearLayout insurLinear;

    @Override
    public int getContentViewResId() {
        return R.layout.activity_complete_order_detail_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initNavigationBar(R.string.order_detalis_text);
        Intent intent = getIntent();
        UserOrderItem orderItem = (UserOrderItem) intent.getSerializableExtra("order_item");
        // Without an order there is nothing to show, so the screen reports a data error and closes
        // instead of filling views.
        if (orderItem == null) {
            showToast(R.string.date_error);
            finish();
        } else {
            initViewData(orderItem);
        }
    }

    private void initViewData(UserOrderItem order) {
        // Each section is keyed on one value: a null plate number hides the whole car block. The
        // optional fields inside a visible section are written only when present; otherwise they
        // keep the layout's default text.
        if (order.getCarNo() == null) {
            carInfoLinear.setVisibility(View.GONE);
        } else {
            carInfoLinear.setVisibility(View.VISIBLE);
            carNumText.setText(order.getCarNo());
            if (order.getVinNo() != null) {// 车架号
                carFrameText.setText(order.getVinNo());
            }

            if (order.getEngineNo() != null) {//发动机号
                engineText.setText(order.getEngineNo());
            }

            if (order.getBrandNo() != null) {// 品牌型号
                brandModel.setText(order.getBrandNo());
            }

            if (order.getRegisterDate() != null) {// 注册日期
                reigthDateText.setText(order.getRegisterDate());
            }
        }

        if (order.getCarOwnersName() == null) {
            carManageLinear.setVisibility(View.GONE);
        } else {
            carManageLinear.setVisibility(View.VISIBLE);
            carManageName.setText(order.getCarOwnersName());
            if (order.getCarIdCard() != null) {
                cardIdManage.setText(order.getCarIdCard());
            }
        }

        // 投保人
        if (order.getInsurName() == null) {
            insurLinear.setVisibility(View.GONE);
        } else {
            insurLinear.setVisibility(View.VISIBLE);
            insurName.setText(order.getInsurName());
            if (order.getInsurIdCard() != null) {
                insuCardId.setText(order.getInsurIdCard());
            }
        }

        // 收件地址
        if (order.getRecipientName() == null) {
            addressLinear.setVisibility(View.GONE);
        } else {
            addressLinear.setVisibility(View.VISIBLE);
            if (order.getRecipientName() != null) {
                addressName.setText(order.getRecipientName());
            }
            if (order.getRecipientMobileNo() != null) {
                addressPhone.setText(order.getRecipientMobileNo());
            }
            // The region string is required for the address line, and the detail part is appended
            // with no separator; for example, region "AB" and detail "C12" show "ABC12". Without a
            // region the address text is left unchanged, even if a detail part exists.
            String address = order.getStateCityTown();// 省市
            if (address != null) {
                String fullAddress = order.getFullAddress();// 详细地址
                addressText.setText(fullAddress != null ? address + fullAddress : address);
            }
        }
        // 商业险生效日期
        businessText.setText(order.getBussiInsurEffecDate());
        // 交强险生效日期
        strText.setText(order.getTrafficInsurEffecDate());
        // The list is comma-separated, with one entry per coverage. An entry for which
        // getInsurClassLayout returns null adds no row.
        if (order.getInsurPriceList() != null) {
            String[] insurPric = order.getInsurPriceList().split(",");
            for (int i = 0; i < insurPric.length; i++) {
                View view = getInsurClassLayout(insurPric[i]);
                if (view != null) {
                    insurList.addView(view);
                }
            }
        }
        // The discount is shown as received inside the fixed wording and is left untouched when
        // absent. The four totals written after this are parsed with Double.valueOf, so each of
        // those price strings must be a number.
        if (order.getDiscountAmount() != null) {
            discountMoney.setText("已优惠" + order.getDiscountAmount() + "元");
        }
        // 交强险费用
        strongRisk.setText(DoubleUtil.strTOformat(Double.valueOf(order.getInsurTrafficPrice())));
        // 商业险费用
        busineRiskId.setText(DoubleUtil.strTOformat(Double.valueOf(order.getInsurBussiPrice())));
        // 车船税费
        travelTax.setText(DoubleUtil.strTOformat(Double.valueOf(order.getInsurCarPrice())));
        // 金额总计
        moneyCount.setText(DoubleUtil.strTOformat(Double.valueOf(order.getPayPrice())));

    }

    /**
     * Builds one row from an entry shaped part0:name:coverage:premium:extra. At least five
     * colon-separated parts are needed because indexes 1 to 4 are read, and part 0 is ignored.
     * Returns null for a null entry, for a coverage of "0", or for a premium of zero.
     */
    private View getInsurClassLayout(String insurPric) {
        if (insurPric == null) {
            return null;
        }
        // 以":"分隔: [1]险种名称, [2]保额, [3]保费, [4]附加值
        View view = null;
        String[] insurInfo = insurPric.split(":");
        // The row is inflated without a parent before any skip check runs, so even a skipped entry
        // costs an inflation; the caller attaches the row with addView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_insur_class_layout, null);
        ViewHelper viewHelper = new ViewHelper(view);
        String insurName = insurInfo[1];
        String insurPr = insurInfo[2];
        double price = Double.parseDouble(insurInfo[3]);
        String insrP = insurInfo[4];
        // A coverage of "0" drops the row before any label is built.
        if (insurPr.equals("0")) {
            return null;
        } else {
            int length = insurPr.length();
            // A coverage of more than four digits is shown in units of ten thousand by cutting its
            // last four digits: "500000" turns name X into "X(50W)", and the cut truncates, so
            // "125000" gives "(12W)". A coverage of "1" shows the extra value instead, unless that
            // value is "0" or "0.0". Any other short coverage, such as "2000", is shown as is.
            if (length > 4) {
                String substr = insurPr.substring(0, length - 4);
                insurName += "(" + substr + "W)";
            } else {
                if (insurPr.equals("1")) {
                    if (insrP.equals("0.0") || insrP.equals("0") || insrP.equals("0.0")) {
                    } else {
                        insurName += "(" + insrP + ")";
                    }
                } else {
                    insurName += "(" + insurPr + ")";
                }
            }
        }
        // A zero premium hides the row even when the coverage check passed. Only a row that passes
        // both checks gets its text set.
        if (price == 0) {
            view = null;
        } else {
            viewHelper.insuClassName.setText(insurName);
            viewHelper.insurMoney.setText(DoubleUtil.strTOformat(price));
        }
        return view;
    }

    /**
     * Holds the two text widgets of one premium row. The constructor binds them from the given
     * view, so the helper must be built from a view inflated from the row layout.
     */
    class ViewHelper {
        @InjectView(R.id.insur_money_text)
        TextView insurMoney;
        @InjectView(R.id.insur_class_name)
        TextView insuClassName;

        public ViewHelper(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
