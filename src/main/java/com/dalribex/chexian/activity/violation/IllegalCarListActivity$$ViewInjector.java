/*
 * Binds IllegalCarListActivity's four view fields by id: title text, empty-state panel, add-car
 * button and pull-refresh list. Each lookup is required and each view is cast to its field's type.
 * Debouncing click listeners wire the back button to toBack and the insure_car view to toadd_car.
 * reset nulls only the four fields.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;

public class IllegalCarListActivity$$ViewInjector<T extends IllegalCarListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.nav_titil_text, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.no_car_linear, "field 'noCarLinear'");
    target.noCarLinear = finder.castView(view, R.id.no_car_linear, "field 'noCarLinear'");
    view = finder.findRequiredView(source, R.id.add_car_btn, "field 'addCarBtn'");
    target.addCarBtn = finder.castView(view, R.id.add_car_btn, "field 'addCarBtn'");
    view = finder.findRequiredView(source, R.id.car_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.car_list, "field 'listView'");
    // A debouncing listener drops a click that comes right after another, so a double tap calls
    // toBack once.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "method 'toBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack();
        }
      });
    // The insure_car view has no field; its only binding is this listener calling toadd_car.
    view = finder.findRequiredView(source, R.id.insure_car, "method 'toadd_car'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toadd_car();
        }
      });
  }

  @Override public void reset(T target) {
    target.titleView = null;
    target.noCarLinear = null;
    target.addCarBtn = null;
    target.listView = null;
  }
}
