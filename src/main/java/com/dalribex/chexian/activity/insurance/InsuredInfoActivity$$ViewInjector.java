/*
 * Binds the confirm button and the two edit fields of InsuredInfoActivity from a view source, and
 * nulls them in reset. Each id is required, so a missing one raises an error naming the quoted
 * field. No click handlers are bound here.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class InsuredInfoActivity$$ViewInjector<T extends InsuredInfoActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.insured_edit, "field 'insuredEdit'");
    target.insuredEdit = finder.castView(view, R.id.insured_edit, "field 'insuredEdit'");
    view = finder.findRequiredView(source, R.id.card_edit, "field 'cardEdit'");
    target.cardEdit = finder.castView(view, R.id.card_edit, "field 'cardEdit'");
  }

  @Override public void reset(T target) {
    target.confirmBtn = null;
    target.insuredEdit = null;
    target.cardEdit = null;
  }
}
