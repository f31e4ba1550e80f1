/*
 * Binds the five views of the password-change screen to the activity's package-visible fields and
 * clears them again. inject finds each id through the ButterKnife finder, which requires the view
 * to exist, then casts it to the field's type. reset sets the same five fields back to null so the
 * activity stops holding the views.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class QqForgetpassActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.QqForgetpassActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    // The view with id qq_password is stored in the field named tv_password, so the id and the
    // field name differ here.
    view = finder.findRequiredView(source, R.id.qq_password, "field 'tv_password'");
    target.tv_password = finder.castView(view, R.id.qq_password, "field 'tv_password'");
    view = finder.findRequiredView(source, R.id.setting, "field 'setting'");
    target.setting = finder.castView(view, R.id.setting, "field 'setting'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
  }

  /**
   * Clears every field that inject set, in a different order, which does not matter because each
   * assignment is independent.
   */
  @Override public void reset(T target) {
    target.nav_back_btn = null;
    target.tv_password = null;
    target.setting = null;
    target.tv_phone = null;
    target.nav_titil_text = null;
  }
}
