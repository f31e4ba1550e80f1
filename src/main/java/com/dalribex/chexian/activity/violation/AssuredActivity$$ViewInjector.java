/*
 * Binds AssuredActivity's two view fields from the given source. For each id, findRequiredView
 * fails with the quoted field description if the view is absent, and castView converts the view to
 * the field's type.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class AssuredActivity$$ViewInjector<T extends com.dalribex.chexian.activity.violation.AssuredActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.close_btn, "field 'cloaseBtn'");
    target.cloaseBtn = finder.castView(view, R.id.close_btn, "field 'cloaseBtn'");
    view = finder.findRequiredView(source, R.id.base_frame, "field 'baseFrame'");
    target.baseFrame = finder.castView(view, R.id.base_frame, "field 'baseFrame'");
  }

  /**
   * Nulls both fields so the activity holds no views after a reset; inject must run again before
   * they are used.
   */
  @Override public void reset(T target) {
    target.cloaseBtn = null;
    target.baseFrame = null;
  }
}
