/*
 * Binds the title, list and back button of InsuranceCompanyListActivity by id into the target's
 * fields, failing with the quoted field name if one is missing. The back button also gets a
 * debouncing click listener that calls toBack, and reset nulls the three fields again.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class InsuranceCompanyListActivity$$ViewInjector<T extends InsuranceCompanyListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.nav_titil_text, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.company_list, "field 'companyList'");
    target.companyList = finder.castView(view, R.id.company_list, "field 'companyList'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
    target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.toBack();
        }
      });
  }

  /**
   * Clears only the fields; the listener set on the back view stays attached.
   */
  @Override public void reset(T target) {
    target.titleText = null;
    target.companyList = null;
    target.backBtn = null;
  }
}
