/*
 * Binds CitySelectionActivity's root layout and province list to its my_layout and list fields,
 * both looked up as required views; reset sets the two fields back to null.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CitySelectionActivity$$ViewInjector<T extends CitySelectionActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.my_layout, "field 'my_layout'");
        target.my_layout = finder.castView(view, R.id.my_layout, "field 'my_layout'");
        // The list field is bound to the view with id my_list.
        view = finder.findRequiredView(source, R.id.my_list, "field 'list'");
        target.list = finder.castView(view, R.id.my_list, "field 'list'");
    }

    @Override public void reset(T target) {
        target.my_layout = null;
        target.list = null;
    }
}
