/*
 * Binds InsurDetailsActivity's four text fields and its close button from a view source. inject
 * finds each required id, casts it to the field type and stores it on the target; a missing id
 * raises an error naming the quoted member. The btn_close click goes to closeWind through a
 * debouncing listener and has no field, so reset only nulls the four text views.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class InsurDetailsActivity$$ViewInjector<T extends InsurDetailsActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.buy_score_text, "field 'buyScoreText'");
    target.buyScoreText = finder.castView(view, R.id.buy_score_text, "field 'buyScoreText'");
    view = finder.findRequiredView(source, R.id.insur_title_text, "field 'insurTitle'");
    target.insurTitle = finder.castView(view, R.id.insur_title_text, "field 'insurTitle'");
    view = finder.findRequiredView(source, R.id.recomm_text, "field 'recommTextView'");
    target.recommTextView = finder.castView(view, R.id.recomm_text, "field 'recommTextView'");
    view = finder.findRequiredView(source, R.id.insur_project_text, "field 'insurProject'");
    target.insurProject = finder.castView(view, R.id.insur_project_text, "field 'insurProject'");
    view = finder.findRequiredView(source, R.id.btn_close, "method 'closeWind'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.closeWind();
        }
      });
  }

  @Override public void reset(T target) {
    target.buyScoreText = null;
    target.insurTitle = null;
    target.recommTextView = null;
    target.insurProject = null;
  }
}
