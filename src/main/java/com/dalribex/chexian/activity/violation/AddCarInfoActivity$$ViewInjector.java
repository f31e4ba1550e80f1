/*
 * Binds the views of AddCarInfoActivity to its annotated fields and clears them again. inject
 * looks up each view by resource id, casts it to the field's declared type and assigns it, so a
 * missing id or a wrong type fails at bind time and not at first use. The back button also gets a
 * debouncing click listener that forwards to toBack. reset nulls every field that inject assigned,
 * so the activity holds no view references after unbinding.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

/**
 * Generic over T so the same injector also binds subclasses of AddCarInfoActivity; the fields must
 * not be private because they are written directly.
 */
public class AddCarInfoActivity$$ViewInjector<T extends com.dalribex.chexian.activity.violation.AddCarInfoActivity> implements ButterKnife.Injector<T> {
    /**
     * source is the root the finder searches, here the activity itself; the quoted description
     * strings only feed the error message when a required view is absent.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
      View view;
      // Each field is bound in two steps: findRequiredView, which never yields null, then
      // castView, which checks the view against the field type.
      view = finder.findRequiredView(source, R.id.input_num, "field 'inputNum'");
      target.inputNum = finder.castView(view, R.id.input_num, "field 'inputNum'");
      view = finder.findRequiredView(source, R.id.delete_text, "field 'deleteText'");
      target.deleteText = finder.castView(view, R.id.delete_text, "field 'deleteText'");
      view = finder.findRequiredView(source, R.id.fag_linear, "field 'fagLinear'");
      target.fagLinear = finder.castView(view, R.id.fag_linear, "field 'fagLinear'");
      view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'navTitil'");
      target.navTitil = finder.castView(view, R.id.nav_titil_text, "field 'navTitil'");
      // The description names both the field and the method because this one view backs the
      // backBtn field and the toBack click handler.
      view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
      target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
      // DebouncingOnClickListener drops repeated taps that arrive in quick succession, so toBack,
      // which calls finish, is not run twice from one burst of taps; doClick ignores the clicked
      // view.
      view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(
            View p0
          ) {
            target.toBack();
          }
        });
      view = finder.findRequiredView(source, R.id.car_type_re_left_text, "field 'carType'");
      target.carType = finder.castView(view, R.id.car_type_re_left_text, "field 'carType'");
      view = finder.findRequiredView(source, R.id.car_type_logo, "field 'carTypeLogo'");
      target.carTypeLogo = finder.castView(view, R.id.car_type_logo, "field 'carTypeLogo'");
      view = finder.findRequiredView(source, R.id.engineno_edit, "field 'enginEdit'");
      target.enginEdit = finder.castView(view, R.id.engineno_edit, "field 'enginEdit'");
      view = finder.findRequiredView(source, R.id.areas_text, "field 'areas_text'");
      target.areas_text = finder.castView(view, R.id.areas_text, "field 'areas_text'");
      view = finder.findRequiredView(source, R.id.query_btn, "field 'addButton'");
      target.addButton = finder.castView(view, R.id.query_btn, "field 'addButton'");
      view = finder.findRequiredView(source, R.id.main_linear, "field 'mainLinear'");
      target.mainLinear = finder.castView(view, R.id.main_linear, "field 'mainLinear'");
      view = finder.findRequiredView(source, R.id.delete_linear, "field 'deleteLinear'");
      target.deleteLinear = finder.castView(view, R.id.delete_linear, "field 'deleteLinear'");
      view = finder.findRequiredView(source, R.id.reigth_date_text, "field 'reigthDate'");
      target.reigthDate = finder.castView(view, R.id.reigth_date_text, "field 'reigthDate'");
      view = finder.findRequiredView(source, R.id.engine_tip, "field 'enginTip'");
      target.enginTip = finder.castView(view, R.id.engine_tip, "field 'enginTip'");
      view = finder.findRequiredView(source, R.id.abbreviation, "field 'viation'");
      target.viation = finder.castView(view, R.id.abbreviation, "field 'viation'");
      view = finder.findRequiredView(source, R.id.classno_tip, "field 'classnoTip'");
      target.classnoTip = finder.castView(view, R.id.classno_tip, "field 'classnoTip'");
      view = finder.findRequiredView(source, R.id.classno_edit, "field 'classNO'");
      target.classNO = finder.castView(view, R.id.classno_edit, "field 'classNO'");
    }

    /**
     * Mirrors inject field for field; a field added to inject without a matching null here would
     * keep a reference to a destroyed view hierarchy.
     */
    @Override public void reset(T target) {
      target.inputNum = null;
      target.deleteText = null;
      target.fagLinear = null;
      target.navTitil = null;
      target.backBtn = null;
      target.carType = null;
      target.carTypeLogo = null;
      target.enginEdit = null;
      target.areas_text = null;
      target.addButton = null;
      target.mainLinear = null;
      target.deleteLinear = null;
      target.reigthDate = null;
      target.enginTip = null;
      target.viation = null;
      target.classnoTip = null;
      target.classNO = null;
    }
  }
