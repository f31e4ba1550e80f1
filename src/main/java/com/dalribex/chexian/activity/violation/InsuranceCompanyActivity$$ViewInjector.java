/*
 * Binds the views of InsuranceCompanyActivity: inject looks up each required view in source by its
 * id, casts it and stores it in the matching target field, and reset clears those same six fields
 * again. The back button is the only view that also gets a listener, a debouncing click listener
 * that calls target.toBack.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class InsuranceCompanyActivity$$ViewInjector<T extends InsuranceCompanyActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description names the field in the error raised when this id is not found in the
    // layout.
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.nav_titil_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.insur_info, "field 'insurInfo'");
    target.insurInfo = finder.castView(view, R.id.insur_info, "field 'insurInfo'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
    target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
    // Debouncing ignores a quick second tap, so one burst of taps calls toBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toBack();
        }
      });
    view = finder.findRequiredView(source, R.id.insure_add, "field 'insurAdd'");
    target.insurAdd = finder.castView(view, R.id.insure_add, "field 'insurAdd'");
    view = finder.findRequiredView(source, R.id.buy_date, "field 'buyDate'");
    target.buyDate = finder.castView(view, R.id.buy_date, "field 'buyDate'");
    view = finder.findRequiredView(source, R.id.insur_comp_text, "field 'insurComp'");
    target.insurComp = finder.castView(view, R.id.insur_comp_text, "field 'insurComp'");
  }

  @Override public void reset(T target) {
    target.titleText = null;
    target.insurInfo = null;
    target.backBtn = null;
    target.insurAdd = null;
    target.buyDate = null;
    target.insurComp = null;
  }
}
