/*
 * ButterKnife binds the four row views of an order-history item into an
 * OrderHostryAdapter.ViewHelper through this injector. inject finds each required view by id in
 * source and casts it into the matching holder field, and reset clears those fields again.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class OrderHostryAdapter$ViewHelper$$ViewInjector<T extends OrderHostryAdapter.ViewHelper>
implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if the layout lacks the id, and castView throws if the view has a
   * different type, so each layout bound this way must contain all four ids with these widget
   * types.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_handle_desc, "field 'orderHandleDesc'");
    target.orderHandleDesc = (TextView) finder.castView(view, R.id.order_handle_desc, "field 'orderHandleDesc'");
    view = finder.findRequiredView(source, R.id.ex_order_image, "field 'orderImage'");
    target.orderImage = (ImageView) finder.castView(view, R.id.ex_order_image, "field 'orderImage'");
    view = finder.findRequiredView(source, R.id.order_handle_time, "field 'orderHandleTime'");
    target.orderHandleTime = (TextView) finder.castView(view, R.id.order_handle_time, "field 'orderHandleTime'");
    view = finder.findRequiredView(source, R.id.order_handle_text, "field 'handleTitle'");
    target.handleTitle = (TextView) finder.castView(view, R.id.order_handle_text, "field 'handleTitle'");
  }

  /**
   * Nulls every field bound by inject so the holder stops referencing the old views.
   */
  @Override public void reset(T target) {
    target.orderHandleDesc = null;
    target.orderImage = null;
    target.orderHandleTime = null;
    target.handleTitle = null;
  }
}
