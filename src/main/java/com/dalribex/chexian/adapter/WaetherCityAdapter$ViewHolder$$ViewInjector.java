/*
 * Binds the title text, the city name text and the title container of a plain city row into a
 * WaetherCityAdapter.ViewHolder, each required by layout id, and nulls all three on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class WaetherCityAdapter$ViewHolder$$ViewInjector<T extends WaetherCityAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        // The city_name view goes into the field named content, which getView fills with the
        // city's display name.
        view = finder.findRequiredView(source, R.id.city_name, "field 'content'");
        target.content = finder.castView(view, R.id.city_name, "field 'content'");
        view = finder.findRequiredView(source, R.id.title_linear, "field 'titleLinear'");
        target.titleLinear = finder.castView(view, R.id.title_linear, "field 'titleLinear'");
    }

    @Override public void reset(T target) {
        target.title = null;
        target.content = null;
        target.titleLinear = null;
    }
}
