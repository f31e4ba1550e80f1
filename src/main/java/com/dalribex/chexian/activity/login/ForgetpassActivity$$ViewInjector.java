/*
 * Looks up ten views of a ForgetpassActivity by id and stores each in its field, casting it to the
 * field's type. The view with id view is stored as a plain View without a cast. No listeners are
 * attached here, so the activity wires its own clicks. reset sets all ten fields back to null.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ForgetpassActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.ForgetpassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so the layout the activity supplies must contain all ten ids.
    // Otherwise findRequiredView fails and reports the matching description string.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.relay, "field 'relay'");
    // castView checks the found view against the field's declared type, which here is TextView.
    target.relay = finder.castView(view, R.id.relay, "field 'relay'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.tv_password_shuru, "field 'tv_password_shuru'");
    target.tv_password_shuru = finder.castView(view, R.id.tv_password_shuru, "field 'tv_password_shuru'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.tv_verification_new, "field 'tv_verification_new'");
    target.tv_verification_new = finder.castView(view, R.id.tv_verification_new, "field 'tv_verification_new'");
    view = finder.findRequiredView(source, R.id.btn_verification_new, "field 'btn_verification_new'");
    target.btn_verification_new = finder.castView(view, R.id.btn_verification_new, "field 'btn_verification_new'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  /**
   * After reset the view fields are null, which is why the activity's TimeCount callbacks check
   * btn_verification_new for null before using it.
   */
  @Override public void reset(T target) {
    target.nav_back_btn = null;
    target.view = null;
    target.relay = null;
    target.nav_titil_text = null;
    target.tv_password_shuru = null;
    target.tv_phone = null;
    target.btn_confirm = null;
    target.tv_verification_new = null;
    target.btn_verification_new = null;
    target.phone = null;
  }
}
