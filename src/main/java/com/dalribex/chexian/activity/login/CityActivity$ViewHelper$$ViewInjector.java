/*
 * Fills the single list field of CityActivity.ViewHelper from the popup view passed as source, and
 * reset clears it again. ButterKnife.inject in the ViewHelper constructor is what runs inject.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalribex.chexian.R;

public class CityActivity$ViewHelper$$ViewInjector<T extends com.dalribex.chexian.activity.login.CityActivity.ViewHelper> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
    target.seconList = finder.castView(view, R.id.secon_list, "field 'seconList'");
  }

  @Override public void reset(T target) {
    target.seconList = null;
  }
}
