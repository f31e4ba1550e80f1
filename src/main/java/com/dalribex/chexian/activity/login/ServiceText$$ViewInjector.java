/*
 * Binds the agreement screen's WebView, title text and back button to ServiceText's fields, then
 * clears them. Each view must exist in the layout and is cast to the field's type. reset nulls all
 * three fields so the activity stops holding the views.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ServiceText$$ViewInjector<T extends com.dalribex.chexian.activity.login.ServiceText> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.myweb, "field 'myweb'");
    target.myweb = finder.castView(view, R.id.myweb, "field 'myweb'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
  }

  /**
   * Nulls the same three fields that inject filled.
   */
  @Override public void reset(T target) {
    target.myweb = null;
    target.nav_titil_text = null;
    target.nav_back_btn = null;
  }
}
