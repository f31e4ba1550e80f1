/*
 * Binds the six text views of a violation record row to a ViolationRecordAdapter.ViewHelper by
 * layout id, and clears those fields on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ViolationRecordAdapter$ViewHelper$$ViewInjector<T extends ViolationRecordAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    /**
     * Every id is required, so a layout missing any of them makes inject fail with the quoted
     * field description. Each view that is found is cast to the TextView field it fills.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.violation_date, "field 'violationDate'");
        target.violationDate = finder.castView(view, R.id.violation_date, "field 'violationDate'");
        view = finder.findRequiredView(source, R.id.vi_money_text, "field 'moneyText'");
        target.moneyText = finder.castView(view, R.id.vi_money_text, "field 'moneyText'");
        view = finder.findRequiredView(source, R.id.score_text, "field 'scoreText'");
        target.scoreText = finder.castView(view, R.id.score_text, "field 'scoreText'");
        view = finder.findRequiredView(source, R.id.violation_address, "field 'violationAddress'");
        target.violationAddress = finder.castView(view, R.id.violation_address, "field 'violationAddress'");
        view = finder.findRequiredView(source, R.id.treat_status, "field 'treatStatus'");
        target.treatStatus = finder.castView(view, R.id.treat_status, "field 'treatStatus'");
        view = finder.findRequiredView(source, R.id.violation_info, "field 'violationInfo'");
        target.violationInfo = finder.castView(view, R.id.violation_info, "field 'violationInfo'");
    }

    /**
     * Nulls each field so the holder no longer refers to the row's views.
     */
    @Override public void reset(T target) {
        target.violationDate = null;
        target.moneyText = null;
        target.scoreText = null;
        target.violationAddress = null;
        target.treatStatus = null;
        target.violationInfo = null;
    }
}
