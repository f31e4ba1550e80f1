/*
 * Connects a ProvinceActivity.ViewHelper to the popup layout it wraps: inject finds the secon_list
 * view and stores it as seconList, and reset clears it again.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ProvinceActivity$ViewHelper$$ViewInjector<T extends ProvinceActivity.ViewHelper> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.secon_list, "field 'seconList'");
        target.seconList = (ListView) finder.castView(view, R.id.secon_list, "field 'seconList'");
    }

    @Override
    public void reset(T target) {
        target.seconList = null;
    }
}
