/*
 * Binds CertificationActivity's eight view fields, in order, from the given source. For each id,
 * findRequiredView looks up the view and fails with the quoted field description when it is
 * missing. castView then converts it to the declared type, so a layout whose view types differ
 * from the fields fails here rather than later.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CertificationActivity$$ViewInjector<T extends com.dalribex.chexian.activity.violation.CertificationActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_linear, "field 'mainLinear'");
    target.mainLinear = finder.castView(view, R.id.main_linear, "field 'mainLinear'");
    view = finder.findRequiredView(source, R.id.top_exc_text, "field 'topExcText'");
    target.topExcText = finder.castView(view, R.id.top_exc_text, "field 'topExcText'");
    // upLoadBtn is bound to upload_linear and must be a LinearLayout, not a Button, because that
    // is the type CertificationActivity declares.
    view = finder.findRequiredView(source, R.id.upload_linear, "field 'upLoadBtn'");
    target.upLoadBtn = finder.castView(view, R.id.upload_linear, "field 'upLoadBtn'");
    view = finder.findRequiredView(source, R.id.driving_image, "field 'drivingImage'");
    target.drivingImage = finder.castView(view, R.id.driving_image, "field 'drivingImage'");
    view = finder.findRequiredView(source, R.id.auth_state_image, "field 'authStateImage'");
    target.authStateImage = finder.castView(view, R.id.auth_state_image, "field 'authStateImage'");
    view = finder.findRequiredView(source, R.id.upload_text, "field 'uploadText'");
    target.uploadText = finder.castView(view, R.id.upload_text, "field 'uploadText'");
    view = finder.findRequiredView(source, R.id.exclusive_linear, "field 'exclusLinear'");
    target.exclusLinear = finder.castView(view, R.id.exclusive_linear, "field 'exclusLinear'");
    view = finder.findRequiredView(source, R.id.fail_text, "field 'failText'");
    target.failText = finder.castView(view, R.id.fail_text, "field 'failText'");
  }

  /**
   * Clears every bound field so no view is kept after reset; the activity must not touch them
   * again until inject runs once more.
   */
  @Override public void reset(T target) {
    target.mainLinear = null;
    target.topExcText = null;
    target.upLoadBtn = null;
    target.drivingImage = null;
    target.authStateImage = null;
    target.uploadText = null;
    target.exclusLinear = null;
    target.failText = null;
  }
}
