/*
 * Binds the list and tip text views of ChooseInsurActivity's layout to its fields and makes a tap
 * on the confirm button call confirmBtn; reset sets both fields back to null. Every lookup is a
 * required view, so a layout without one of these ids fails during inject instead of leaving a
 * field null.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;

public class ChooseInsurActivity$$ViewInjector<T extends ChooseInsurActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.insur_class_listview, "field 'insurListView'");
        target.insurListView = finder.castView(view, R.id.insur_class_listview, "field 'insurListView'");
        view = finder.findRequiredView(source, R.id.insur_tip_text, "field 'insurTipText'");
        target.insurTipText = finder.castView(view, R.id.insur_tip_text, "field 'insurTipText'");
        // The click goes through a debouncing listener, which ignores a second click that arrives
        // while an earlier one is still being handled.
        view = finder.findRequiredView(source, R.id.confirm_btn, "method 'confirmBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.confirmBtn();
            }
        });
    }

    /**
     * Only the two fields are cleared; the click listener stays attached to the button view.
     */
    @Override public void reset(T target) {
        target.insurListView = null;
        target.insurTipText = null;
    }
}
