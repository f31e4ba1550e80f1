/*
 * Binds the row views of ListCarAdapter.ViewHelper from an inflated car-list layout and later
 * releases them. inject looks up each of the eleven ids in source through the ButterKnife finder
 * and assigns the cast view to the matching holder field. reset sets the same eleven fields back
 * to null. ViewHelper's constructor calls ButterKnife.inject, so every field is filled before the
 * adapter reads any of them.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ListCarAdapter$ViewHelper$$ViewInjector<T extends ListCarAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines finds one required view and casts it to the declared field type. A missing
   * id, or a view of the wrong class, makes ButterKnife throw, and the quoted field name is the
   * text used in that error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_linear, "field 'insur_linear'");
    target.insur_linear = finder.castView(view, R.id.insur_linear, "field 'insur_linear'");
    view = finder.findRequiredView(source, R.id.yuan_text, "field 'yuanText'");
    target.yuanText = finder.castView(view, R.id.yuan_text, "field 'yuanText'");
    view = finder.findRequiredView(source, R.id.illega_line, "field 'illegaLine'");
    target.illegaLine = finder.castView(view, R.id.illega_line, "field 'illegaLine'");
    view = finder.findRequiredView(source, R.id.expire_tip, "field 'expireTip'");
    target.expireTip = finder.castView(view, R.id.expire_tip, "field 'expireTip'");
    view = finder.findRequiredView(source, R.id.untreated_text, "field 'untreatedText'");
    target.untreatedText = finder.castView(view, R.id.untreated_text, "field 'untreatedText'");
    view = finder.findRequiredView(source, R.id.car_logo, "field 'carLogo'");
    target.carLogo = finder.castView(view, R.id.car_logo, "field 'carLogo'");
    view = finder.findRequiredView(source, R.id.auth_btn, "field 'authBtn'");
    target.authBtn = finder.castView(view, R.id.auth_btn, "field 'authBtn'");
    view = finder.findRequiredView(source, R.id.car_info, "field 'carInfo'");
    target.carInfo = finder.castView(view, R.id.car_info, "field 'carInfo'");
    // The car_hmb id feeds the carNo field, so here the field name and the id differ.
    view = finder.findRequiredView(source, R.id.car_hmb, "field 'carNo'");
    target.carNo = finder.castView(view, R.id.car_hmb, "field 'carNo'");
    view = finder.findRequiredView(source, R.id.insur_info_text, "field 'insurInfo'");
    target.insurInfo = finder.castView(view, R.id.insur_info_text, "field 'insurInfo'");
    view = finder.findRequiredView(source, R.id.buckle_text, "field 'buckleText'");
    target.buckleText = finder.castView(view, R.id.buckle_text, "field 'buckleText'");
  }

  /**
   * Clears every field that inject set, so the holder no longer keeps references to the row's
   * views.
   */
  @Override public void reset(T target) {
    target.insur_linear = null;
    target.yuanText = null;
    target.illegaLine = null;
    target.expireTip = null;
    target.untreatedText = null;
    target.carLogo = null;
    target.authBtn = null;
    target.carInfo = null;
    target.carNo = null;
    target.insurInfo = null;
    target.buckleText = null;
  }
}
