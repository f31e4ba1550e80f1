/*
 * Binds the seven view fields of a car page holder (the add-car and car-info containers, the
 * insurer, audit, type and number views, and a tag container) to views found in a source by
 * resource ID. reset nulls them again. A missing or mistyped view fails with an error naming the
 * field.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class HomeCarAdapter$ViewHelper$$ViewInjector<T extends HomeCarAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  /**
   * Each required lookup is paired with a cast to the field's declared type, using the same
   * description text for either error.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.add_car_linear, "field 'addCarLinear'");
    target.addCarLinear = finder.castView(view, R.id.add_car_linear, "field 'addCarLinear'");
    view = finder.findRequiredView(source, R.id.car_info_linear, "field 'carInfoLinear'");
    target.carInfoLinear = finder.castView(view, R.id.car_info_linear, "field 'carInfoLinear'");
    view = finder.findRequiredView(source, R.id.car_insur_text, "field 'carInsurText'");
    target.carInsurText = finder.castView(view, R.id.car_insur_text, "field 'carInsurText'");
    view = finder.findRequiredView(source, R.id.car_authen_text, "field 'carAuthenText'");
    target.carAuthenText = finder.castView(view, R.id.car_authen_text, "field 'carAuthenText'");
    view = finder.findRequiredView(source, R.id.car_type_text, "field 'carType'");
    target.carType = finder.castView(view, R.id.car_type_text, "field 'carType'");
    view = finder.findRequiredView(source, R.id.tag_linear, "field 'tag'");
    target.tag = finder.castView(view, R.id.tag_linear, "field 'tag'");
    view = finder.findRequiredView(source, R.id.car_num_text, "field 'carNumText'");
    target.carNumText = finder.castView(view, R.id.car_num_text, "field 'carNumText'");
  }

  /**
   * Clears every field set by inject; the views are not changed.
   */
  @Override public void reset(T target) {
    target.addCarLinear = null;
    target.carInfoLinear = null;
    target.carInsurText = null;
    target.carAuthenText = null;
    target.carType = null;
    target.tag = null;
    target.carNumText = null;
  }
}
