/*
 * Binds four views from SettingActivity's layout onto its fields and makes the back button call
 * toBack; reset clears those fields.
 */
package com.dalribex.chexian.activity.main;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

// Generated code from Butter Knife. Do not modify!
public class SettingActivity$$ViewInjector<T extends com.dalribex.chexian.activity.main.SettingActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titilText'");
    target.titilText = finder.<TextView>castView(view, R.id.nav_titil_text, "field 'titilText'");
    view = finder.findRequiredView(source, R.id.version_text, "field 'version'");
    target.version = finder.<TextView>castView(view, R.id.version_text, "field 'version'");
    view = finder.findRequiredView(source, R.id.version_relat, "field 'versionRelat'");
    target.versionRelat = finder.<RelativeLayout>castView(view, R.id.version_relat, "field 'versionRelat'");
    view = finder.findRequiredView(source, R.id.use_help, "field 'useHelp'");
    target.useHelp = finder.<RelativeLayout>castView(view, R.id.use_help, "field 'useHelp'");
    // The back button is bound only for its click, so no field holds it and reset has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "method 'toBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack();
        }
      });
  }

  /**
   * The click listener on the back button stays attached after reset.
   */
  @Override public void reset(T target) {
    target.titilText = null;
    target.version = null;
    target.versionRelat = null;
    target.useHelp = null;
  }
}
