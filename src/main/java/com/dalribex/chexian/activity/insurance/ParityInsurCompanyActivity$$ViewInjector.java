/*
 * Binds the pull-refresh company list view of ParityInsurCompanyActivity from a view source and
 * nulls it in reset; a missing id raises an error naming the field.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ParityInsurCompanyActivity$$ViewInjector<T extends ParityInsurCompanyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_company_listview, "field 'companyListView'");
    target.companyListView = finder.castView(view, R.id.insur_company_listview, "field 'companyListView'");
  }

  @Override public void reset(T target) {
    target.companyListView = null;
  }
}
