/*
 * Binds the city list screen's views. inject finds the required provinceList, nav_titil_text and
 * city_main views in the source and casts them into pinnedList, navTitilText and cityMain. It then
 * sends taps on nav_back_btn to the target's toBack through a DebouncingOnClickListener. reset
 * nulls the three fields but leaves the click listener on the back button.
 */
package com.dalribex.chexian.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.PinnedHeaderListView;

public class WaetherCityActivity$$ViewInjector<T extends com.dalribex.chexian.main.WaetherCityActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.provinceList, "field 'pinnedList'");
    target.pinnedList = finder.castView(view, R.id.provinceList, "field 'pinnedList'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'navTitilText'");
    target.navTitilText = finder.castView(view, R.id.nav_titil_text, "field 'navTitilText'");
    view = finder.findRequiredView(source, R.id.city_main, "field 'cityMain'");
    target.cityMain = finder.castView(view, R.id.city_main, "field 'cityMain'");
    // The back button is looked up only to attach the listener; no field keeps it.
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
    target.pinnedList = null;
    target.navTitilText = null;
    target.cityMain = null;
  }
}
