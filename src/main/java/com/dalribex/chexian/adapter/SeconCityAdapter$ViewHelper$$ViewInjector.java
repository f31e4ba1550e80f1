/*
 * Binds the seconName text view of SeconCityAdapter.ViewHelper from the city_secon_name id on
 * inject, with ButterKnife throwing if it is absent, and nulls the field on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class SeconCityAdapter$ViewHelper$$ViewInjector<T extends SeconCityAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.city_secon_name, "field 'seconName'");
    target.seconName = finder.castView(view, R.id.city_secon_name, "field 'seconName'");
  }

  @Override public void reset(T target) {
    target.seconName = null;
  }
}
