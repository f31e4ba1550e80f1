/*
 * Binds a grid cell's city text and delete image to WeatherGridAdapter.ViewHelper by layout id,
 * with both required, and sets them back to null on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class WeatherGridAdapter$ViewHelper$$ViewInjector<T extends WeatherGridAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.abb_text, "field 'abbText'");
        target.abbText = finder.castView(view, R.id.abb_text, "field 'abbText'");
        view = finder.findRequiredView(source, R.id.del_btn, "field 'delBtn'");
        target.delBtn = finder.castView(view, R.id.del_btn, "field 'delBtn'");
    }

    @Override public void reset(T target) {
        target.abbText = null;
        target.delBtn = null;
    }
}
