/*
 * Binds the activity's view fields to views in the layout by resource id, and releases them again.
 * `inject` fills each field in turn, and `reset` clears the same set of fields.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.FunnelLoadingView;

public class CertificateUpLoadActivity$$ViewInjector<T extends com.dalribex.chexian.activity.insurance.CertificateUpLoadActivity>
        implements ButterKnife.Injector<T> {
    /**
     * Each field takes two calls: `findRequiredView` fetches the view, and `castView` converts it
     * to the field's declared type. The quoted field name is the text used when a view cannot be
     * found or cast.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The single local `view` is reused for every lookup, because each result is stored in its
        // field before the next lookup runs.
        view = finder.findRequiredView(source, R.id.driving_text, "field 'drivingText'");
        target.drivingText = finder.castView(view, R.id.driving_text, "field 'drivingText'");
        view = finder.findRequiredView(source, R.id.card_loadingimage, "field 'cardLoading'");
        target.cardLoading = finder.castView(view, R.id.card_loadingimage, "field 'cardLoading'");
        view = finder.findRequiredView(source, R.id.business_risk_date_text, "field 'businessRiskText'");
        target.businessRiskText = finder.castView(view, R.id.business_risk_date_text, "field 'businessRiskText'");
        view = finder.findRequiredView(source, R.id.card_text, "field 'cardText'");
        target.cardText = finder.castView(view, R.id.card_text, "field 'cardText'");
        view = finder.findRequiredView(source, R.id.driving_image, "field 'drivingImage'");
        target.drivingImage = finder.castView(view, R.id.driving_image, "field 'drivingImage'");
        view = finder.findRequiredView(source, R.id.strong_risk_date_text, "field 'strongRiskText'");
        target.strongRiskText = finder.castView(view, R.id.strong_risk_date_text, "field 'strongRiskText'");
        view = finder.findRequiredView(source, R.id.home_linear, "field 'parentLayout'");
        target.parentLayout = finder.castView(view, R.id.home_linear, "field 'parentLayout'");
        view = finder.findRequiredView(source, R.id.card_image, "field 'carDImage'");
        target.carDImage = finder.castView(view, R.id.card_image, "field 'carDImage'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.dri_loadingimage, "field 'driLoading'");
        target.driLoading = finder.castView(view, R.id.dri_loadingimage, "field 'driLoading'");
    }

    /**
     * Sets each field that `inject` assigned back to null, so the target no longer holds the views
     * after a reset.
     */
    @Override public void reset(T target) {
        target.drivingText = null;
        target.cardLoading = null;
        target.businessRiskText = null;
        target.cardText = null;
        target.drivingImage = null;
        target.strongRiskText = null;
        target.parentLayout = null;
        target.carDImage = null;
        target.confirmBtn = null;
        target.driLoading = null;
    }
}
