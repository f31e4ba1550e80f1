/*
 * Binds the six views of a user order row to the matching fields of a UserOrderAdapter.ViewHelper,
 * looking each one up by its layout id and casting it to the field's type, and clears those fields
 * again on reset.
 */
package com.dalribex.chexian.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class UserOrderAdapter$ViewHelper$$ViewInjector<T extends UserOrderAdapter.ViewHelper> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required, so if source lacks any of the six ids the finder fails with the
     * quoted field description; the row layout must contain them all.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_price_text, "field 'payPrice'");
        target.payPrice = finder.castView(view, R.id.pay_price_text, "field 'payPrice'");
        view = finder.findRequiredView(source, R.id.insur_logo_image, "field 'insurLogoImage'");
        target.insurLogoImage = finder.castView(view, R.id.insur_logo_image, "field 'insurLogoImage'");
        view = finder.findRequiredView(source, R.id.insur_company_text, "field 'insurCompanyText'");
        target.insurCompanyText = finder.castView(view, R.id.insur_company_text, "field 'insurCompanyText'");
        view = finder.findRequiredView(source, R.id.bid_status_text, "field 'bidStatus'");
        target.bidStatus = finder.castView(view, R.id.bid_status_text, "field 'bidStatus'");
        view = finder.findRequiredView(source, R.id.insur_car_text, "field 'insurCarText'");
        target.insurCarText = finder.castView(view, R.id.insur_car_text, "field 'insurCarText'");
        view = finder.findRequiredView(source, R.id.quotation_time, "field 'quotationTime'");
        target.quotationTime = finder.castView(view, R.id.quotation_time, "field 'quotationTime'");
    }

    /**
     * Nulls every bound field so the holder no longer refers to the row's views.
     */
    @Override public void reset(T target) {
        target.payPrice = null;
        target.insurLogoImage = null;
        target.insurCompanyText = null;
        target.bidStatus = null;
        target.insurCarText = null;
        target.quotationTime = null;
    }
}
