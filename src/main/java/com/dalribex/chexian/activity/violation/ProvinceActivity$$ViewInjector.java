/*
 * Connects a ProvinceActivity to its layout. inject looks up each required view in source by
 * resource id, casts it to the field's type and stores it in target. It also gives the back button
 * a debouncing listener that calls target.toBack. reset later clears the three stored fields.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.PinnedHeaderListView;

public class ProvinceActivity$$ViewInjector<T extends ProvinceActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.nav_titil_text, "field 'navTitilText'");
        target.navTitilText = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'navTitilText'");
        view = (View) finder.findRequiredView(source, R.id.city_main, "field 'cityMain'");
        target.cityMain = (LinearLayout) finder.castView(view, R.id.city_main, "field 'cityMain'");
        view = (View) finder.findRequiredView(source, R.id.provinceList, "field 'pinnedList'");
        target.pinnedList = (PinnedHeaderListView) finder.castView(view, R.id.provinceList, "field 'pinnedList'");
        // The back button is looked up only to attach its listener and is never stored, so reset
        // has nothing to clear for it.
        view = (View) finder.findRequiredView(source, R.id.nav_back_btn, "method 'toBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toBack();
            }
        });
    }

    @Override
    public void reset(T target) {
        // Only the stored fields are nulled; the back button's click listener stays in place.
        target.navTitilText = null;
        target.cityMain = null;
        target.pinnedList = null;
    }
}
