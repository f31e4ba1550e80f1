/*
 * Binds insurTitleBg of ParityInsurCompanyAdapter.TopViewHelper to the insur_title_bg image view
 * when the holder is created, and clears it on reset. ButterKnife throws if the id is missing from
 * the inflated layout.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ParityInsurCompanyAdapter$TopViewHelper$$ViewInjector<T extends ParityInsurCompanyAdapter.TopViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insur_title_bg, "field 'insurTitleBg'");
    target.insurTitleBg = finder.castView(view, R.id.insur_title_bg, "field 'insurTitleBg'");
  }

  @Override public void reset(T target) {
    target.insurTitleBg = null;
  }
}
