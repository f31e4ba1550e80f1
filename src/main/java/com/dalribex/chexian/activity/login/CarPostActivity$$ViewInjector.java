/*
 * Binds the activity's sixteen view fields to their layout ids through the ButterKnife Finder, and
 * wires the back button's debounced click to CarPostActivity.toBack. inject looks up each view
 * with findRequiredView and then casts it to the field's type; reset clears the same sixteen
 * fields. The activity reads these fields straight after creation, so inject has to run before
 * then. reset undoes inject, field for field.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class CarPostActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.CarPostActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field is bound in two steps. findRequiredView looks up the id in source and takes a
   * description that names the field, which ButterKnife puts in its error if the view is missing.
   * castView then converts the view to the declared type of the target field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description strings must keep matching the field names on the activity, because they are
    // the only clue given when a binding fails.
    view = finder.findRequiredView(source, R.id.query_btn, "field 'queryBtn'");
    target.queryBtn = finder.castView(view, R.id.query_btn, "field 'queryBtn'");
    view = finder.findRequiredView(source, R.id.classno_tip, "field 'classnoTip'");
    target.classnoTip = finder.castView(view, R.id.classno_tip, "field 'classnoTip'");
    view = finder.findRequiredView(source, R.id.engine_tip, "field 'enginTip'");
    target.enginTip = finder.castView(view, R.id.engine_tip, "field 'enginTip'");
    view = finder.findRequiredView(source, R.id.classno_edit, "field 'classNO'");
    target.classNO = finder.castView(view, R.id.classno_edit, "field 'classNO'");
    view = finder.findRequiredView(source, R.id.car_type_logo, "field 'carTypeLogo'");
    target.carTypeLogo = finder.castView(view, R.id.car_type_logo, "field 'carTypeLogo'");
    view = finder.findRequiredView(source, R.id.faq_text, "field 'faqText'");
    target.faqText = finder.castView(view, R.id.faq_text, "field 'faqText'");
    view = finder.findRequiredView(source, R.id.engineno_edit, "field 'enginEdit'");
    target.enginEdit = finder.castView(view, R.id.engineno_edit, "field 'enginEdit'");
    view = finder.findRequiredView(source, R.id.delete_text, "field 'deletText'");
    target.deletText = finder.castView(view, R.id.delete_text, "field 'deletText'");
    view = finder.findRequiredView(source, R.id.main_linear, "field 'mainLinear'");
    target.mainLinear = finder.castView(view, R.id.main_linear, "field 'mainLinear'");
    view = finder.findRequiredView(source, R.id.input_num, "field 'inputNum'");
    target.inputNum = finder.castView(view, R.id.input_num, "field 'inputNum'");
    // Only the back button gets a click listener here. Its description names both the field and
    // the toBack method, and DebouncingOnClickListener drops repeated taps so toBack runs once per
    // burst.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
    target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.toBack();
        }
      });
    view = finder.findRequiredView(source, R.id.areas_text, "field 'areas_text'");
    target.areas_text = finder.castView(view, R.id.areas_text, "field 'areas_text'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'navtitiltext'");
    target.navtitiltext = finder.castView(view, R.id.nav_titil_text, "field 'navtitiltext'");
    view = finder.findRequiredView(source, R.id.abbreviation, "field 'viation'");
    target.viation = finder.castView(view, R.id.abbreviation, "field 'viation'");
    view = finder.findRequiredView(source, R.id.reigth_date_text, "field 'reigthDate'");
    target.reigthDate = finder.castView(view, R.id.reigth_date_text, "field 'reigthDate'");
    view = finder.findRequiredView(source, R.id.car_type_re_left_text, "field 'carType'");
    target.carType = finder.castView(view, R.id.car_type_re_left_text, "field 'carType'");
  }

  /**
   * Sets every field bound in inject back to null, so the target no longer holds its views once it
   * is released.
   */
  @Override public void reset(T target) {
    target.queryBtn = null;
    target.classnoTip = null;
    target.enginTip = null;
    target.classNO = null;
    target.carTypeLogo = null;
    target.faqText = null;
    target.enginEdit = null;
    target.deletText = null;
    target.mainLinear = null;
    target.inputNum = null;
    target.backBtn = null;
    target.areas_text = null;
    target.navtitiltext = null;
    target.viation = null;
    target.reigthDate = null;
    target.carType = null;
  }
}
