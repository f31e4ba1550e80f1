/*
 * Sets the day and limit-number TextViews on LimitGridAdapter.ViewHelper from their ids, and reset
 * sets both fields back to null.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class LimitGridAdapter$ViewHelper$$ViewInjector<T extends LimitGridAdapter.ViewHelper> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    // Each view is required. A missing id stops injection with a message naming the field.
    View view;
    view = (View) finder.findRequiredView(source, R.id.today, "field 'today'");
    target.today = (TextView) finder.castView(view, R.id.today, "field 'today'");
    view = (View) finder.findRequiredView(source, R.id.limit_num, "field 'limitNum'");
    target.limitNum = (TextView) finder.castView(view, R.id.limit_num, "field 'limitNum'");
  }

  @Override public void reset(T target) {
    target.today = null;
    target.limitNum = null;
  }
}
