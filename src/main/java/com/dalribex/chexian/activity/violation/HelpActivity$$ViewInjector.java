/*
 * Binds HelpActivity's web view and title text by id, with required lookups and casts to each
 * field's type. It also attaches a debouncing click listener that calls toBack to the back button.
 * reset clears the two fields but leaves that listener in place.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class HelpActivity$$ViewInjector<T extends HelpActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.help_web, "field 'webView'");
    target.webView = finder.castView(view, R.id.help_web, "field 'webView'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titlText'");
    target.titlText = finder.castView(view, R.id.nav_titil_text, "field 'titlText'");
    // The back button gets no field, only a listener that forwards clicks to toBack.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "method 'toBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack();
        }
      });
  }

  @Override public void reset(T target) {
    target.webView = null;
    target.titlText = null;
  }
}
