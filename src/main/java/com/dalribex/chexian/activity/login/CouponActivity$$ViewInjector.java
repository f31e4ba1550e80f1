/*
 * Binds the eight annotated views of CouponActivity. inject finds each required id in source and
 * casts it into the target field of the declared type. reset sets all eight fields back to null.
 * The quoted field text only labels the error raised when an id is missing or its view has another
 * type.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.dalribex.chexian.R;

public class CouponActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.CouponActivity>  implements Injector<T> {

    @Override
    public void inject(Finder finder, final T target, Object source) {
        View view;
        // nonekew is the retry panel and no_data_lin is the empty-list panel; CouponActivity
        // switches between them and the list.
        view = finder.findRequiredView(source, R.id.nonekew, "field 'nonekewLine'");
        target.nonekewLine = finder.castView(view, R.id.nonekew, "field 'nonekewLine'");
        view = finder.findRequiredView(source, R.id.history_list, "field 'historyList'");
        target.historyList = finder.castView(view, R.id.history_list, "field 'historyList'");
        view = finder.findRequiredView(source, R.id.no_data_lin, "field 'nodataLin'");
        target.nodataLin = finder.castView(view, R.id.no_data_lin, "field 'nodataLin'");
        view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
        target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
        view = finder.findRequiredView(source, R.id.radiogroup_menu, "field 'radiogroupMenu'");
        target.radiogroupMenu = finder.castView(view, R.id.radiogroup_menu, "field 'radiogroupMenu'");
        view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
        target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
        view = finder.findRequiredView(source, R.id.history, "field 'history'");
        target.history = finder.castView(view, R.id.history, "field 'history'");
        view = finder.findRequiredView(source, R.id.current, "field 'current'");
        target.current = finder.castView(view, R.id.current, "field 'current'");
    }

    @Override
    public void reset(T target) {
        // reset clears exactly the fields that inject filled, so no view reference outlives the
        // layout.
        target.nonekewLine = null;
        target.historyList = null;
        target.nodataLin = null;
        target.nav_back_btn = null;
        target.radiogroupMenu = null;
        target.nav_titil_text = null;
        target.history = null;
        target.current = null;
    }
}
