/*
 * Binds four views from RecommentActivity's layout onto the activity's package-visible fields and
 * makes the back button call toBack; reset later clears those field references.
 */
package com.dalribex.chexian.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

// Generated code from Butter Knife. Do not modify!
public class RecommentActivity$$ViewInjector<T extends com.dalribex.chexian.activity.main.RecommentActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error that findRequiredView raises when the id is
    // absent from the layout, so it names both bindings that depend on this view.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'navBack' and method 'toBack'");
    target.navBack = finder.<ImageView>castView(view, R.id.nav_back_btn, "field 'navBack'");
    // The debouncing listener drops repeat taps that arrive in a quick burst, so one burst runs
    // toBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack();
        }
      });
    view = finder.findRequiredView(source, R.id.linear_recomm, "field 'linearRecomm'");
    target.linearRecomm = finder.<LinearLayout>castView(view, R.id.linear_recomm, "field 'linearRecomm'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleText'");
    target.titleText = finder.<TextView>castView(view, R.id.nav_titil_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.web_recomment, "field 'recomWebView'");
    target.recomWebView = finder.<WebView>castView(view, R.id.web_recomment, "field 'recomWebView'");
  }

  /**
   * Only the field references are nulled; the click listener set in inject stays attached to the
   * view.
   */
  @Override public void reset(T target) {
    target.navBack = null;
    target.linearRecomm = null;
    target.titleText = null;
    target.recomWebView = null;
  }
}
