/*
 * Binds CarTypeListActivity's four annotated view fields by looking each id up in the source and
 * casting it to the field's type. It also attaches a debouncing click listener that calls toBack
 * to the back button. findRequiredView fails when an id is absent, so the layout must already be
 * in place. reset nulls the four fields but leaves the click listener attached.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.SideBarView;

public class CarTypeListActivity$$ViewInjector<T extends CarTypeListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titil'");
    target.titil = finder.castView(view, R.id.nav_titil_text, "field 'titil'");
    view = finder.findRequiredView(source, R.id.car_type_main, "field 'carMain'");
    target.carMain = finder.castView(view, R.id.car_type_main, "field 'carMain'");
    view = finder.findRequiredView(source, R.id.car_type_list, "field 'carType'");
    target.carType = finder.castView(view, R.id.car_type_list, "field 'carType'");
    view = finder.findRequiredView(source, R.id.side_bar, "field 'sideBar'");
    target.sideBar = finder.castView(view, R.id.side_bar, "field 'sideBar'");
    // The back button is looked up only to attach the listener and no field holds it, so reset has
    // nothing to clear for it.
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
    target.titil = null;
    target.carMain = null;
    target.carType = null;
    target.sideBar = null;
  }
}
