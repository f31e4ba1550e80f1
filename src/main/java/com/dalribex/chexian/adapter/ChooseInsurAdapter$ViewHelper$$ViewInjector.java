/*
 * ButterKnife Injector for the insurance choice adapter's row holder. inject finds the required
 * insur_state_image, insur_state_text and insur_class_text views in the source and casts them into
 * insurStateImage, insurStateText and insurClassText. reset nulls all three, so the holder drops
 * its view references.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ChooseInsurAdapter$ViewHelper$$ViewInjector<T extends ChooseInsurAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.insur_state_image, "field 'insurStateImage'");
        target.insurStateImage = finder.castView(view, R.id.insur_state_image, "field 'insurStateImage'");
        view = finder.findRequiredView(source, R.id.insur_state_text, "field 'insurStateText'");
        target.insurStateText = finder.castView(view, R.id.insur_state_text, "field 'insurStateText'");
        view = finder.findRequiredView(source, R.id.insur_class_text, "field 'insurClassText'");
        target.insurClassText = finder.castView(view, R.id.insur_class_text, "field 'insurClassText'");
    }

    @Override public void reset(T target) {
        target.insurStateImage = null;
        target.insurStateText = null;
        target.insurClassText = null;
    }
}
