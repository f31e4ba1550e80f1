/*
 * Binds the four views of the phone-binding screen to the activity's fields through ButterKnife,
 * and releases them again. inject looks up each view by id in source and casts it to the field's
 * widget type. reset nulls the same four fields.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class BoundUserPhoneActivity$$ViewInjector<T extends com.dalribex.chexian.activity.insurance.BoundUserPhoneActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when the id is missing from source, and castView fails on a wrong
   * widget type. The quoted field name is used in that failure message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.ver_code_edit, "field 'verCodeEdit'");
    target.verCodeEdit = (EditText) finder.castView(view, R.id.ver_code_edit, "field 'verCodeEdit'");
    view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = (Button) finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = (View) finder.findRequiredView(source, R.id.ver_code_btn, "field 'verCodeBtn'");
    target.verCodeBtn = (Button) finder.castView(view, R.id.ver_code_btn, "field 'verCodeBtn'");
    view = (View) finder.findRequiredView(source, R.id.phone_edit, "field 'phoneEdit'");
    target.phoneEdit = (EditText) finder.castView(view, R.id.phone_edit, "field 'phoneEdit'");
  }

  /**
   * Clears exactly the fields inject set, so the activity no longer holds its views.
   */
  @Override public void reset(T target) {
    target.verCodeEdit = null;
    target.confirmBtn = null;
    target.verCodeBtn = null;
    target.phoneEdit = null;
  }
}
