/*
 * ButterKnife view binder for CouponsActivity. inject looks up each view by id in the source
 * through the Finder, casts it to the field's type and writes it straight into the activity's
 * package-visible fields. reset clears the same nine fields back to null.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;

/**
 * Needs each bound field to be at least package-visible on T, since the fields are assigned
 * directly and not through setters.
 */
public class CouponsActivity$$ViewInjector<T extends CouponsActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails when an id is missing from the layout, and the quoted field text names
   * the field in that error. castView then checks the view against the field's declared type, so
   * changing a field's type in CouponsActivity also needs the layout view to match.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titilView'");
    target.titilView = finder.castView(view, R.id.nav_titil_text, "field 'titilView'");
    view = finder.findRequiredView(source, R.id.coupons_list, "field 'couponseListView'");
    target.couponseListView = finder.castView(view, R.id.coupons_list, "field 'couponseListView'");
    view = finder.findRequiredView(source, R.id.coup_info, "field 'coupInfo'");
    target.coupInfo = finder.castView(view, R.id.coup_info, "field 'coupInfo'");
    view = finder.findRequiredView(source, R.id.insure_add, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.insure_add, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.no_data_lin, "field 'noDataLin'");
    target.noDataLin = finder.castView(view, R.id.no_data_lin, "field 'noDataLin'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirmBtn'");
    target.confirmBtn = finder.castView(view, R.id.confirm, "field 'confirmBtn'");
    view = finder.findRequiredView(source, R.id.buttom_re, "field 'buttomRela'");
    target.buttomRela = finder.castView(view, R.id.buttom_re, "field 'buttomRela'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backView'");
    target.backView = finder.castView(view, R.id.nav_back_btn, "field 'backView'");
    view = finder.findRequiredView(source, R.id.nonekew, "field 'notNetWork'");
    target.notNetWork = finder.castView(view, R.id.nonekew, "field 'notNetWork'");
  }

  /**
   * Sets every field that inject assigned back to null, so the activity keeps no references to the
   * detached views.
   */
  @Override public void reset(T target) {
    target.titilView = null;
    target.couponseListView = null;
    target.coupInfo = null;
    target.addBtn = null;
    target.noDataLin = null;
    target.confirmBtn = null;
    target.buttomRela = null;
    target.backView = null;
    target.notNetWork = null;
  }
}
