/*
 * Binds the eight view fields of PhoneActivity to views in its layout and clears them again.
 * inject finds each view by its resource id with a required lookup, then casts it to the field's
 * declared type through castView. The description string passed with each call names the field in
 * any error. reset sets the same eight fields back to null.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class PhoneActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.PhoneActivity> implements ButterKnife.Injector<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view under source, and castView
   * checks that it fits the field's type before assigning it. A missing id or a wrong widget type
   * fails here, not later when the field is used.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.relay, "field 'relay'");
    target.relay = (TextView) finder.castView(view, R.id.relay, "field 'relay'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = (ImageView) finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view = finder.findRequiredView(source, R.id.tv_verification_new, "field 'tv_verification_new'");
    target.tv_verification_new = (EditText) finder.castView(view, R.id.tv_verification_new, "field 'tv_verification_new'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (EditText) finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm'");
    target.btn_confirm = (Button) finder.castView(view, R.id.btn_confirm, "field 'btn_confirm'");
    view = finder.findRequiredView(source, R.id.btn_verification_new, "field 'btn_verification_new'");
    target.btn_verification_new = (Button) finder.castView(view, R.id.btn_verification_new, "field 'btn_verification_new'");
    view = finder.findRequiredView(source, R.id.tv_password_shuru, "field 'tv_password_shuru'");
    target.tv_password_shuru = (EditText) finder.castView(view, R.id.tv_password_shuru, "field 'tv_password_shuru'");
  }

  /**
   * Nulls every field set by inject, so the activity no longer holds references to those views
   * after it is reset.
   */
  @Override public void reset(T target) {
    target.relay = null;
    target.nav_back_btn = null;
    target.tv_verification_new = null;
    target.nav_titil_text = null;
    target.tv_phone = null;
    target.btn_confirm = null;
    target.btn_verification_new = null;
    target.tv_password_shuru = null;
  }
}
