/*
 * Binds the seconList field of a CarTypeListActivity.ViewHelper to the secon_list list found in
 * the given source view, and reset clears that one field; ViewHelper's constructor triggers it
 * through ButterKnife.inject.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CarTypeListActivity$ViewHelper$$ViewInjector<T extends CarTypeListActivity.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
    target.seconList = finder.castView(view, R.id.secon_list, "field 'seconList'");
  }

  @Override public void reset(T target) {
    target.seconList = null;
  }
}
