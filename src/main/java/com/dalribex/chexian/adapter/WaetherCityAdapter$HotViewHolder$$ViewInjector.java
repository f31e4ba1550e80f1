/*
 * Binds the title text and the AutoGridView of a hot-city row into a
 * WaetherCityAdapter.HotViewHolder by layout id, failing with the field name if either is absent,
 * and nulls both on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.AutoGridView;

public class WaetherCityAdapter$HotViewHolder$$ViewInjector<T extends WaetherCityAdapter.HotViewHolder> implements ButterKnife.Injector<T> {
    /**
     * The grid is cast to AutoGridView, so the hot_city_grid view in the layout must be of that
     * type.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.hot_city_grid, "field 'cityGrid'");
        target.cityGrid = finder.castView(view, R.id.hot_city_grid, "field 'cityGrid'");
    }

    @Override public void reset(T target) {
        target.title = null;
        target.cityGrid = null;
    }
}
