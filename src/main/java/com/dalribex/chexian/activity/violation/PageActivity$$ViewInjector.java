/*
 * Binds PageActivity's three view fields from the given source, in the order baseFrame, closeBtn,
 * activtiyImage. For each id, findRequiredView fails with the quoted field description if the view
 * is missing, and castView converts it to the field's declared type.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class PageActivity$$ViewInjector<T extends com.dalribex.chexian.activity.violation.PageActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.base_frame, "field 'baseFrame'");
    target.baseFrame = finder.castView(view, R.id.base_frame, "field 'baseFrame'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
    view = finder.findRequiredView(source, R.id.activity_image, "field 'activtiyImage'");
    target.activtiyImage = finder.castView(view, R.id.activity_image, "field 'activtiyImage'");
  }

  /**
   * Sets the three fields back to null; they stay empty until inject runs again.
   */
  @Override public void reset(T target) {
    target.baseFrame = null;
    target.closeBtn = null;
    target.activtiyImage = null;
  }
}
