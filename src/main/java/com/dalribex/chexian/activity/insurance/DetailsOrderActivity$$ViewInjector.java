/*
 * Binds sixteen view fields of DetailsOrderActivity to views looked up by resource id, and clears
 * them again. inject asks the ButterKnife Finder for each id inside the given source, casts the
 * view to the field's declared type and assigns it straight into the target. reset nulls the same
 * fields so the target stops holding the views. Both methods assign the fields directly, so the
 * fields must stay non-private and in this package.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

/**
 * Auto generated injector code for {@link DetailsOrderActivity}
 */
public class DetailsOrderActivity$$ViewInjector<T extends DetailsOrderActivity> implements ButterKnife.Injector<T> {

  /**
   * Runs through the ids one by one, so the first id missing from the source layout stops the
   * binding there. Fields later in the list are then left unassigned.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value only passes from findRequiredView to
    // castView before the next lookup replaces it.
    View view;
    // The quoted field description is used only in the error message. ButterKnife raises that
    // error when the id is absent, or when the view cannot be cast to the field type.
    view = (View) finder.findRequiredView(source, R.id.insur_car_num_text, "field 'insurCarNum'");
    target.insurCarNum = (TextView) finder.castView(view, R.id.insur_car_num_text,
        "field 'insurCarNum'");
    view = (View) finder.findRequiredView(source, R.id.view_policy_relative,
        "field 'viewPolicyRelative'");
    target.viewPolicyRelative = (RelativeLayout) finder.castView(view, R.id.view_policy_relative,
        "field 'viewPolicyRelative'");
    view = (View) finder.findRequiredView(source, R.id.money_text, "field 'moneyText'");
    target.moneyText = (TextView) finder.castView(view, R.id.money_text, "field 'moneyText'");
    view = (View) finder.findRequiredView(source, R.id.once_pay_btn, "field 'oncePayBtn'");
    target.oncePayBtn = (Button) finder.castView(view, R.id.once_pay_btn, "field 'oncePayBtn'");
    // The description names the field couponseText, not the coupon_text id. Errors therefore point
    // at the field to rename or retype.
    view = (View) finder.findRequiredView(source, R.id.coupon_text, "field 'couponseText'");
    target.couponseText = (TextView) finder.castView(view, R.id.coupon_text, "field 'couponseText'");
    view = (View) finder.findRequiredView(source, R.id.insur_prorect_name, "field 'insurProrectName'");
    target.insurProrectName = (TextView) finder.castView(view, R.id.insur_prorect_name, "field 'insurProrectName'");
    view = (View) finder.findRequiredView(source, R.id.effective_time, "field 'effTime'");
    target.effTime = (TextView) finder.castView(view, R.id.effective_time, "field 'effTime'");
    view = (View) finder.findRequiredView(source, R.id.couponse_relative, "field 'couponseRelative'");
    target.couponseRelative = (RelativeLayout) finder.castView(view, R.id.couponse_relative, "field 'couponseRelative'");
    view = (View) finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
    target.addressText = (TextView) finder.castView(view, R.id.address_text, "field 'addressText'");
    view = (View) finder.findRequiredView(source, R.id.insur_company_text, "field 'insurCompany'");
    target.insurCompany = (TextView) finder.castView(view, R.id.insur_company_text, "field 'insurCompany'");
    view = (View) finder.findRequiredView(source, R.id.insur_pro_relative, "field 'insurProRelative'");
    target.insurProRelative = (RelativeLayout) finder.castView(view, R.id.insur_pro_relative, "field 'insurProRelative'");
    view = (View) finder.findRequiredView(source, R.id.bao_money_text, "field 'baoMoneyText'");
    target.baoMoneyText = (TextView) finder.castView(view, R.id.bao_money_text, "field 'baoMoneyText'");
    view = (View) finder.findRequiredView(source, R.id.address_name_text, "field 'addressName'");
    target.addressName = (TextView) finder.castView(view, R.id.address_name_text, "field 'addressName'");
    view = (View) finder.findRequiredView(source, R.id.address_relative, "field 'addressRelative'");
    target.addressRelative = (RelativeLayout) finder.castView(view, R.id.address_relative, "field 'addressRelative'");
    view = (View) finder.findRequiredView(source, R.id.address_phone_text, "field 'addressPhone'");
    target.addressPhone = (TextView) finder.castView(view, R.id.address_phone_text, "field 'addressPhone'");
    // The check box is bound like the other views. Nothing in the activity reads it, and payment
    // always goes through WeChat.
    view = (View) finder.findRequiredView(source, R.id.wx_pay_check, "field 'wxPayCheck'");
    target.wxPayCheck = (CheckBox) finder.castView(view, R.id.wx_pay_check, "field 'wxPayCheck'");
  }

  /**
   * Clears the same sixteen fields that inject sets. Once they are cleared, code that still runs
   * must check for null, as the activity's Countdown does with effTime.
   */
  @Override
  public void reset(T target) {
    target.insurCarNum = null;
    target.viewPolicyRelative = null;
    target.moneyText = null;
    target.oncePayBtn = null;
    target.couponseText = null;
    target.insurProrectName = null;
    target.effTime = null;
    target.couponseRelative = null;
    target.addressText = null;
    target.insurCompany = null;
    target.insurProRelative = null;
    target.baoMoneyText = null;
    target.addressName = null;
    target.addressRelative = null;
    target.addressPhone = null;
    target.wxPayCheck = null;
  }
}
