/*
 * Binds the single city_secon_name text view to WaetherCitySeconAdapter.ViewHelper.seconName,
 * failing if the id is missing, and clears it on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class WaetherCitySeconAdapter$ViewHelper$$ViewInjector<T extends WaetherCitySeconAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.city_secon_name, "field 'seconName'");
        target.seconName = finder.castView(view, R.id.city_secon_name, "field 'seconName'");
    }

    @Override public void reset(T target) {
        target.seconName = null;
    }
}
