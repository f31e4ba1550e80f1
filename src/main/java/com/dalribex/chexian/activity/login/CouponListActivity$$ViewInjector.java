/*
 * Binds three views of a CouponListActivity to its fields through ButterKnife's Finder and makes
 * the back button call the activity's toBack method. reset clears the same three fields so the
 * activity no longer holds the views.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class CouponListActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.CouponListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so the layout must contain all three ids; the description string is
    // what findRequiredView reports when an id is missing.
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn' and method 'toBack'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    // DebouncingOnClickListener ignores clicks that come too close together, so a quick double tap
    // calls toBack once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toBack();
        }
      });
    view = finder.findRequiredView(source, R.id.coupon_web, "field 'couponWeb'");
    target.couponWeb = finder.castView(view, R.id.coupon_web, "field 'couponWeb'");
  }

  @Override public void reset(T target) {
    target.nav_titil_text = null;
    target.nav_back_btn = null;
    target.couponWeb = null;
  }
}
