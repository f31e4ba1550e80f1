/*
 * Sets the single company-name TextView on InsuranceCompanyAdapter.ViewHelper from the com_text
 * id, and reset clears it.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class InsuranceCompanyAdapter$ViewHelper$$ViewInjector<T extends InsuranceCompanyAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.com_text, "field 'comText'");
    target.comText = (TextView) finder.castView(view, R.id.com_text, "field 'comText'");
  }

  @Override public void reset(T target) {
    target.comText = null;
  }
}
