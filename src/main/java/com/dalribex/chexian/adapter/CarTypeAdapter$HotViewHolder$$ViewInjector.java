/*
 * ButterKnife Injector for the car type adapter's hot-brand header holder. inject finds the
 * required hot_car_type and catalog views in the source and casts them into hotType (an
 * AutoGridView) and catalog; a missing id makes findRequiredView fail with the given field
 * description. reset nulls both fields.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.AutoGridView;

public class CarTypeAdapter$HotViewHolder$$ViewInjector<T extends CarTypeAdapter.HotViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.hot_car_type, "field 'hotType'");
        target.hotType = finder.castView(view, R.id.hot_car_type, "field 'hotType'");
        view = finder.findRequiredView(source, R.id.catalog, "field 'catalog'");
        target.catalog = finder.castView(view, R.id.catalog, "field 'catalog'");
    }

    @Override public void reset(T target) {
        target.hotType = null;
        target.catalog = null;
    }
}
