/*
 * Binds ExamineActivity's view fields and its back-button handler from a view source, and clears
 * them again. inject looks up each id with findRequiredView, casts the view to the field's type
 * with castView, and assigns it to the target. The quoted strings only name the member in the
 * error raised when an id is absent. reset nulls the same seven fields, so it has to mirror inject
 * whenever a binding is added or removed.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class ExamineActivity$$ViewInjector<T extends ExamineActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wait_image, "field 'waitImage'");
    target.waitImage = finder.castView(view, R.id.wait_image, "field 'waitImage'");
    view = finder.findRequiredView(source, R.id.cu_service, "field 'cuService'");
    target.cuService = finder.castView(view, R.id.cu_service, "field 'cuService'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.nav_titil_text, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.show_po, "field 'showBut'");
    target.showBut = finder.castView(view, R.id.show_po, "field 'showBut'");
    view = finder.findRequiredView(source, R.id.order_state_text, "field 'orderText'");
    target.orderText = finder.castView(view, R.id.order_state_text, "field 'orderText'");
    view = finder.findRequiredView(source, R.id.cu_service_btn, "field 'cuServiceBtn'");
    target.cuServiceBtn = finder.castView(view, R.id.cu_service_btn, "field 'cuServiceBtn'");
    view = finder.findRequiredView(source, R.id.order_desc_text, "field 'orderDesc'");
    target.orderDesc = finder.castView(view, R.id.order_desc_text, "field 'orderDesc'");
    // The nav_back_btn binding has no field: its click goes to toOrder through a debouncing
    // listener, which drops rapid repeat clicks, and reset leaves this listener on the view.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "method 'toOrder'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toOrder();
        }
      });
  }

  @Override public void reset(T target) {
    target.waitImage = null;
    target.cuService = null;
    target.titleTextView = null;
    target.showBut = null;
    target.orderText = null;
    target.cuServiceBtn = null;
    target.orderDesc = null;
  }
}
