/*
 * ButterKnife Injector for the coupon adapter's holder. inject binds four required views from the
 * source, casts them into the holder's fields, and reset nulls them. Field names differ from the
 * ids: historyview comes from end_time and currentview from start_time, so layout changes must
 * follow the id, not the field name.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CouponAdapter$ViewHelper$$ViewInjector<T extends CouponAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.end_time, "field 'historyview'");
        target.historyview = finder.castView(view, R.id.end_time, "field 'historyview'");
        view = finder.findRequiredView(source, R.id.viewimag, "field 'viewimag'");
        target.viewimag = finder.castView(view, R.id.viewimag, "field 'viewimag'");
        view = finder.findRequiredView(source, R.id.start_time, "field 'currentview'");
        target.currentview = finder.castView(view, R.id.start_time, "field 'currentview'");
        view = finder.findRequiredView(source, R.id.imag_sale, "field 'image'");
        target.image = finder.castView(view, R.id.imag_sale, "field 'image'");
    }

    @Override public void reset(T target) {
        target.historyview = null;
        target.viewimag = null;
        target.currentview = null;
        target.image = null;
    }
}
