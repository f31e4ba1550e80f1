/*
 * Binds the title text and the back button of a DiscountActivity, and makes a click on the back
 * button call its onBack method. Repeated clicks are filtered through DebouncingOnClickListener.
 * reset sets both fields back to null.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class DiscountActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.DiscountActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn' and method 'onBack'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onBack();
        }
      });
  }

  /**
   * Only the two fields are cleared; the click listener stays attached to the view.
   */
  @Override public void reset(T target) {
    target.nav_titil_text = null;
    target.nav_back_btn = null;
  }
}
