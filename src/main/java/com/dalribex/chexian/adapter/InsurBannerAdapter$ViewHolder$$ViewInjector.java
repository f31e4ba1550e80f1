/*
 * Binds the banner holder's one image field to the prefer_image view, failing if it is absent, and
 * nulls it on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class InsurBannerAdapter$ViewHolder$$ViewInjector<T extends InsurBannerAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.prefer_image, "field 'preferImage'");
    target.preferImage = finder.castView(view, R.id.prefer_image, "field 'preferImage'");
  }

  @Override public void reset(T target) {
    target.preferImage = null;
  }
}
