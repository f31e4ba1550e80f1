/*
 * Binds the popup helper's list: inject finds the required secon_list view in the source and casts
 * it into seconList, and reset sets that field back to null.
 */
package com.dalribex.chexian.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class WaetherCityActivity$ViewHelper$$ViewInjector<T extends com.dalribex.chexian.main.WaetherCityActivity.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
    target.seconList = finder.castView(view, R.id.secon_list, "field 'seconList'");
  }

  @Override public void reset(T target) {
    target.seconList = null;
  }
}
