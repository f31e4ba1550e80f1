/*
 * Connects the violation-records screen's view fields and click handlers to their views, looking
 * each view up by its resource id through the Finder and source it is given. inject stores eleven
 * views on the target and attaches debounced click listeners to the more button and the back
 * button. reset clears the same eleven fields so the target no longer holds the views.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class ViolationsInquiryActivity$$ViewInjector<T extends com.dalribex.chexian.activity.violation.ViolationsInquiryActivity> implements ButterKnife.Injector<T> {
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error that includes this description when no view has the id,
    // so a missing id in the layout stops injection here and not at a later use.
    view = finder.findRequiredView(source, R.id.more_btn, "field 'moreBtn' and method 'toMoreAction'");
    target.moreBtn = finder.castView(view, R.id.more_btn, "field 'moreBtn'");
    // The debouncing listener filters rapid repeated taps, so toMoreAction runs once per intended
    // click.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toMoreAction();
        }
      });
    view = finder.findRequiredView(source, R.id.left_ref_date_text, "field 'refDateText'");
    target.refDateText = finder.castView(view, R.id.left_ref_date_text, "field 'refDateText'");
    view = finder.findRequiredView(source, R.id.nav_city_text, "field 'navCityText'");
    target.navCityText = finder.castView(view, R.id.nav_city_text, "field 'navCityText'");
    view = finder.findRequiredView(source, R.id.t_police_lin, "field 'tPoliceLin'");
    target.tPoliceLin = finder.castView(view, R.id.t_police_lin, "field 'tPoliceLin'");
    view = finder.findRequiredView(source, R.id.untreated_count_text, "field 'untreatedCount'");
    target.untreatedCount = finder.castView(view, R.id.untreated_count_text, "field 'untreatedCount'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'navTitil'");
    target.navTitil = finder.castView(view, R.id.nav_titil_text, "field 'navTitil'");
    view = finder.findRequiredView(source, R.id.fined_text, "field 'finedText'");
    target.finedText = finder.castView(view, R.id.fined_text, "field 'finedText'");
    view = finder.findRequiredView(source, R.id.violation_date_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.violation_date_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.parent_linear, "field 'parent_linear'");
    target.parent_linear = finder.castView(view, R.id.parent_linear, "field 'parent_linear'");
    view = finder.findRequiredView(source, R.id.top_loading, "field 'topViewLoading'");
    target.topViewLoading = finder.castView(view, R.id.top_loading, "field 'topViewLoading'");
    view = finder.findRequiredView(source, R.id.points_text, "field 'pointsText'");
    target.pointsText = finder.castView(view, R.id.points_text, "field 'pointsText'");
    // The back button is only looked up to attach its click handler, so no field is set for it and
    // reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.nav_back_btn, "method 'toBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.toBack();
        }
      });
  }

  /**
   * Only the field references are nulled here, and the click listeners attached in inject stay on
   * their views.
   */
  @Override
  public void reset(T target) {
    // The nulls go to the same eleven fields that inject fills, in the same order.
    target.moreBtn = null;
    target.refDateText = null;
    target.navCityText = null;
    target.tPoliceLin = null;
    target.untreatedCount = null;
    target.navTitil = null;
    target.finedText = null;
    target.listView = null;
    target.parent_linear = null;
    target.topViewLoading = null;
    target.pointsText = null;
  }
}
