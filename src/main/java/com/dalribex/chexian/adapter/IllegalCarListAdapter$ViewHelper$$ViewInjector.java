/*
 * Binds the eleven widgets of one vehicle-list row to the fields of
 * IllegalCarListAdapter.ViewHelper, and can clear those fields again. inject looks up each view id
 * in the source through the Finder, then casts it to the field's widget type. reset nulls the same
 * fields. ButterKnife.inject in ViewHelper's constructor drives this class, so every field is set
 * once that call returns.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class IllegalCarListAdapter$ViewHelper$$ViewInjector<T extends IllegalCarListAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  /**
   * Each field is bound in two steps. findRequiredView fetches the view by id and uses the quoted
   * field text in its failure message. castView then converts the view to the declared widget
   * type. The local view variable is reused for every lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.insur_info_text, "field 'insurInfo'");
    target.insurInfo = (TextView) finder.castView(view, R.id.insur_info_text, "field 'insurInfo'");
    view = (View) finder.findRequiredView(source, R.id.auth_btn, "field 'authBtn'");
    target.authBtn = (Button) finder.castView(view, R.id.auth_btn, "field 'authBtn'");
    view = (View) finder.findRequiredView(source, R.id.insur_linear, "field 'insur_linear'");
    target.insur_linear = (LinearLayout) finder.castView(view, R.id.insur_linear, "field 'insur_linear'");
    view = (View) finder.findRequiredView(source, R.id.untreated_text, "field 'untreatedText'");
    target.untreatedText = (TextView) finder.castView(view, R.id.untreated_text, "field 'untreatedText'");
    view = (View) finder.findRequiredView(source, R.id.illega_line, "field 'illegaLine'");
    target.illegaLine = (LinearLayout) finder.castView(view, R.id.illega_line, "field 'illegaLine'");
    view = (View) finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = (LinearLayout) finder.castView(view, R.id.car_info, "field 'carInfo'");
    view = (View) finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    target.carLogo = (ImageView) finder.castView(view, R.id.car_logo, "field 'carLogo'");
    // The id car_hmb feeds carNo, so this id must stay the same as the @InjectView id on that
    // field in ViewHelper.
    view = (View) finder.findRequiredView(source, R.id.car_hmb, "field 'carNo'");
    target.carNo = (TextView) finder.castView(view, R.id.car_hmb, "field 'carNo'");
    view = (View) finder.findRequiredView(source, R.id.yuan_text, "field 'yuanText'");
    target.yuanText = (TextView) finder.castView(view, R.id.yuan_text, "field 'yuanText'");
    view = (View) finder.findRequiredView(source, R.id.buckle_text, "field 'buckleText'");
    target.buckleText = (TextView) finder.castView(view, R.id.buckle_text, "field 'buckleText'");
    view = (View) finder.findRequiredView(source, R.id.expire_tip, "field 'expireTip'");
    target.expireTip = (TextView) finder.castView(view, R.id.expire_tip, "field 'expireTip'");
  }

  /**
   * Each field that inject set is returned to null here. expireTipColor is not one of them, so it
   * keeps its value.
   */
  @Override public void reset(T target) {
    target.insurInfo = null;
    target.authBtn = null;
    target.insur_linear = null;
    target.untreatedText = null;
    target.illegaLine = null;
    target.carInfo = null;
    target.carLogo = null;
    target.carNo = null;
    target.yuanText = null;
    target.buckleText = null;
    target.expireTip = null;
  }
}
