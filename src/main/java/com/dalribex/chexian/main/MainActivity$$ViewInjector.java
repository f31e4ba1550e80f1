/*
 * Binds the main screen's tab group: inject finds the required rg_sort view in the source, casts
 * it and stores it in the target's mTabRg, and reset sets that field back to null.
 */
package com.dalribex.chexian.main;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class MainActivity$$ViewInjector<T extends com.dalribex.chexian.main.MainActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rg_sort, "field 'mTabRg'");
    target.mTabRg = finder.castView(view, R.id.rg_sort, "field 'mTabRg'");
  }

  @Override public void reset(T target) {
    target.mTabRg = null;
  }
}
