/*
 * Connects a ShowTipActivity to its layout: inject finds parent_relative and stores it as
 * parentRelative, and reset sets that field back to null.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ShowTipActivity$$ViewInjector<T extends ShowTipActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.parent_relative, "field 'parentRelative'");
        target.parentRelative = (RelativeLayout) finder.castView(view, R.id.parent_relative, "field 'parentRelative'");
    }

    @Override
    public void reset(T target) {
        target.parentRelative = null;
    }
}
