/*
 * Butter Knife binder for ViolationsLoadingTopView. inject finds each of the four views by id in
 * source, casts it, and assigns it to the matching package-private field. findRequiredView fails
 * when an id is missing, and the field-name string is put in that error. reset sets all four
 * fields back to null.
 */
package com.dalribex.chexian.base.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ViolationsLoadingTopView$$ViewInjector<T extends ViolationsLoadingTopView>
    implements ButterKnife.Injector<T> {
  /**
   * When called through ButterKnife.inject(view) from ViolationsLoadingTopView.init, target and
   * source are the same view.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.query_result, "field 'layoutResult'");
    target.layoutResult = (TextView) finder.castView(view, R.id.query_result, "field 'layoutResult'");
    view = finder.findRequiredView(source, R.id.framelayout, "field 'frameLayout'");
    target.frameLayout = (FrameLayout) finder.castView(view, R.id.framelayout, "field 'frameLayout'");
    view = finder.findRequiredView(source, R.id.loding_imageView, "field 'loadingView'");
    target.loadingView = (ImageView) finder.castView(view, R.id.loding_imageView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.querying, "field 'queryStatus'");
    target.queryStatus = (TextView) finder.castView(view, R.id.querying, "field 'queryStatus'");
  }

  @Override public void reset(T target) {
    target.layoutResult = null;
    target.frameLayout = null;
    target.loadingView = null;
    target.queryStatus = null;
  }
}
