/*
 * Binds the three annotated views of CityActivity from the inflated layout. inject looks up each
 * required id in source and casts it into the matching field of target. reset nulls those same
 * fields so the activity no longer holds the views.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalribex.chexian.R;

public class CityActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.CityActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.my_list, "field 'list'");
    target.list = finder.castView(view, R.id.my_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.my_layout, "field 'my_layout'");
    target.my_layout = finder.castView(view, R.id.my_layout, "field 'my_layout'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
  }

  @Override public void reset(T target) {
    target.list = null;
    target.my_layout = null;
    target.nav_titil_text = null;
  }
}
