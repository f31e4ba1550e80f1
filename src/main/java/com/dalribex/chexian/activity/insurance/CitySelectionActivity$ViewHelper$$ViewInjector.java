/*
 * Binds ViewHelper's seconList field to the secon_list view inside the view handed to ViewHelper's
 * constructor, and clears it on reset. The lookup is required, so a popup layout without that id
 * fails at inject.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CitySelectionActivity$ViewHelper$$ViewInjector<T extends CitySelectionActivity.ViewHelper> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
        target.seconList = finder.castView(view, R.id.secon_list, "field 'seconList'");
    }

    @Override public void reset(T target) {
        target.seconList = null;
    }
}
