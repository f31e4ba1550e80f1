/*
 * Binds insurCompanyImage of ParityInsurCompanyAdapter.ViewHelper to the insur_company_image view
 * when the holder is created, and clears it on reset. ButterKnife throws if that id is missing
 * from the row layout.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ParityInsurCompanyAdapter$ViewHelper$$ViewInjector<T extends ParityInsurCompanyAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_company_image, "field 'insurCompanyImage'");
    target.insurCompanyImage = finder.castView(view, R.id.insur_company_image, "field 'insurCompanyImage'");
  }

  @Override public void reset(T target) {
    target.insurCompanyImage = null;
  }
}
