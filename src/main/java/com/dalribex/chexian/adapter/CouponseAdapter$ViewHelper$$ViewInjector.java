/*
 * Binds the seven view fields of a coupon row holder to views found in a source by resource ID,
 * and clears them again. inject looks up each view as required and casts it to the field's type,
 * so a missing ID stops binding with an error naming that field. reset nulls all seven fields so
 * the holder no longer refers to the row's views.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CouponseAdapter$ViewHelper$$ViewInjector<T extends CouponseAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is followed by its cast, and the description string passed to both is the text
   * used in the error when the view is absent or of the wrong type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.couponse_id, "field 'coupImage'");
    target.coupImage = finder.castView(view, R.id.couponse_id, "field 'coupImage'");
    view = finder.findRequiredView(source, R.id.couponse_bg_lin, "field 'couponseLin'");
    target.couponseLin = finder.castView(view, R.id.couponse_bg_lin, "field 'couponseLin'");
    view = finder.findRequiredView(source, R.id.couponse_content, "field 'coupContent'");
    target.coupContent = finder.castView(view, R.id.couponse_content, "field 'coupContent'");
    view = finder.findRequiredView(source, R.id.coup_check, "field 'coupCheck'");
    target.coupCheck = finder.castView(view, R.id.coup_check, "field 'coupCheck'");
    view = finder.findRequiredView(source, R.id.valid_date_id, "field 'validDateText'");
    target.validDateText = finder.castView(view, R.id.valid_date_id, "field 'validDateText'");
    view = finder.findRequiredView(source, R.id.couponse_state, "field 'coupState'");
    target.coupState = finder.castView(view, R.id.couponse_state, "field 'coupState'");
    view = finder.findRequiredView(source, R.id.couponse_money, "field 'coupMoneyText'");
    target.coupMoneyText = finder.castView(view, R.id.couponse_money, "field 'coupMoneyText'");
  }

  /**
   * Undoes inject field by field; the views themselves are left untouched.
   */
  @Override public void reset(T target) {
    target.coupImage = null;
    target.couponseLin = null;
    target.coupContent = null;
    target.coupCheck = null;
    target.validDateText = null;
    target.coupState = null;
    target.coupMoneyText = null;
  }
}
