/*
 * Implements the ButterKnife Injector for the abbreviation adapter's holder. inject finds the
 * required abb_text view in the source and casts it into abbText, and reset sets that field back
 * to null.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class AbbreviationGridViewAdapter$ViewHelper$$ViewInjector<T extends AbbreviationGridViewAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.abb_text, "field 'abbText'");
        target.abbText = finder.castView(view, R.id.abb_text, "field 'abbText'");
    }

    @Override public void reset(T target) {
        target.abbText = null;
    }
}
