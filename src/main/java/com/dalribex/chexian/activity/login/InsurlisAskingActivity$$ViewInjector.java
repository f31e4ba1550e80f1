/*
 * Looks up InsurlisAskingActivity's back button and title TextView by id and casts each to its
 * field type; reset sets both fields back to null.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class InsurlisAskingActivity$$ViewInjector<T extends InsurlisAskingActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if either id is missing from the source, which stops injection at that
   * point.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
  }

  @Override public void reset(T target) {
    target.nav_back_btn = null;
    target.nav_titil_text = null;
  }
}
