/*
 * Binds the title text, back button, service-terms text and textView1 of the registration screen
 * to the activity's fields, then clears them. Each view must exist in the layout and is cast to
 * the field's type. reset nulls the same four fields.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class RegisterActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view = finder.findRequiredView(source, R.id.tv_service, "field 'tv_service'");
    target.tv_service = finder.castView(view, R.id.tv_service, "field 'tv_service'");
    // The id textView1 feeds the field of the same name, which RegisterActivity uses to open
    // VerifyActivity.
    view = finder.findRequiredView(source, R.id.textView1, "field 'textView1'");
    target.textView1 = finder.castView(view, R.id.textView1, "field 'textView1'");
  }

  /**
   * Nulls all four injected fields; the views that the activity finds by hand are not touched
   * here.
   */
  @Override public void reset(T target) {
    target.nav_titil_text = null;
    target.nav_back_btn = null;
    target.tv_service = null;
    target.textView1 = null;
  }
}
