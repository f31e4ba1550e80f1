/*
 * Binds views from an inflated layout to the view fields of a HomeFragment, and clears them again.
 * inject runs one find-then-cast pair per field, reading each view from source through the Finder,
 * so the layout must already be inflated when it is called. reset sets the same twenty-four fields
 * back to null, which ends the binding until inject runs again.
 */
package com.dalribex.chexian.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

/**
 * The type parameter lets one binder serve HomeFragment and its subclasses. Because it assigns the
 * fields directly, each bound field must be visible from this package, so none can be private.
 */
public class HomeFragment$$ViewInjector<T extends HomeFragment> implements ButterKnife.Injector<T>{

	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // The same local is reused for every lookup. castView casts it to the declared type of the
        // field it is assigned to, so a layout view of the wrong class fails here at bind time
        // rather than at first use.
        View view;
        view = finder.findRequiredView(source, R.id.homefra, "field 'homefra'");
        target.homefra = finder.castView(view, R.id.homefra, "field 'homefra'");
        view = finder.findRequiredView(source, R.id.vertical_text, "field 'verText'");
        target.verText = finder.castView(view, R.id.vertical_text, "field 'verText'");
        view = finder.findRequiredView(source, R.id.insHomeText, "field 'insHomeText'");
        target.insHomeText = finder.castView(view, R.id.insHomeText, "field 'insHomeText'");
        view = finder.findRequiredView(source, R.id.used_car_image, "field 'usedCarImage'");
        target.usedCarImage = finder.castView(view, R.id.used_car_image, "field 'usedCarImage'");
        view = finder.findRequiredView(source, R.id.owner_auth_linear, "field 'ownerAuthLinear'");
        target.ownerAuthLinear = finder.castView(view, R.id.owner_auth_linear, "field 'ownerAuthLinear'");
        // Field names do not always match their ids. point_linear feeds mGroup; likewise
        // vertical_text feeds verText, scoll_view feeds scrollView, baner_viewpage feeds viewPager
        // and main_button_linear feeds buttonLinear. Search by id, not by field name, when tracing
        // a view back to the layout.
        view = finder.findRequiredView(source, R.id.point_linear, "field 'mGroup'");
        target.mGroup = finder.castView(view, R.id.point_linear, "field 'mGroup'");
        view = finder.findRequiredView(source, R.id.insur_par_linear, "field 'insurParLinear'");
        target.insurParLinear = finder.castView(view, R.id.insur_par_linear, "field 'insurParLinear'");
        view = finder.findRequiredView(source, R.id.insur_claims_linear, "field 'insurClaimsLinear'");
        target.insurClaimsLinear = finder.castView(view, R.id.insur_claims_linear, "field 'insurClaimsLinear'");
        view = finder.findRequiredView(source, R.id.homepic, "field 'homepic'");
        target.homepic = finder.castView(view, R.id.homepic, "field 'homepic'");
        view = finder.findRequiredView(source, R.id.is_new_mess, "field 'isNewMess'");
        target.isNewMess = finder.castView(view, R.id.is_new_mess, "field 'isNewMess'");
        view = finder.findRequiredView(source, R.id.insHomeText1, "field 'insHomeText1'");
        target.insHomeText1 = finder.castView(view, R.id.insHomeText1, "field 'insHomeText1'");
        view = finder.findRequiredView(source, R.id.illega_image, "field 'illegaImage'");
        target.illegaImage = finder.castView(view, R.id.illega_image, "field 'illegaImage'");
        view = finder.findRequiredView(source, R.id.to_Violation, "field 'toViolat'");
        target.toViolat = finder.castView(view, R.id.to_Violation, "field 'toViolat'");
        view = finder.findRequiredView(source, R.id.linhome, "field 'linhome'");
        target.linhome = finder.castView(view, R.id.linhome, "field 'linhome'");
        view = finder.findRequiredView(source, R.id.claims_image, "field 'claimsImage'");
        target.claimsImage = finder.castView(view, R.id.claims_image, "field 'claimsImage'");
        view = finder.findRequiredView(source, R.id.recomm_list, "field 'recommList'");
        target.recommList = finder.castView(view, R.id.recomm_list, "field 'recommList'");
        view = finder.findRequiredView(source, R.id.myviews, "field 'myviews'");
        target.myviews = finder.castView(view, R.id.myviews, "field 'myviews'");
        view = finder.findRequiredView(source, R.id.roll_linear, "field 'rollLinear'");
        target.rollLinear = finder.castView(view, R.id.roll_linear, "field 'rollLinear'");
        view = finder.findRequiredView(source, R.id.scoll_view, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scoll_view, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.owner_auth_image, "field 'ownerAuthImage'");
        target.ownerAuthImage = finder.castView(view, R.id.owner_auth_image, "field 'ownerAuthImage'");
        view = finder.findRequiredView(source, R.id.parity_image, "field 'parityImage'");
        target.parityImage = finder.castView(view, R.id.parity_image, "field 'parityImage'");
        view = finder.findRequiredView(source, R.id.baner_viewpage, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.baner_viewpage, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.used_car_linear, "field 'usedCarLinear'");
        target.usedCarLinear = finder.castView(view, R.id.used_car_linear, "field 'usedCarLinear'");
        view = finder.findRequiredView(source, R.id.main_button_linear, "field 'buttonLinear'");
        target.buttonLinear = finder.castView(view, R.id.main_button_linear, "field 'buttonLinear'");
	}

	@Override
	public void reset(T target) {
        target.homefra = null;
        target.verText = null;
        target.insHomeText = null;
        target.usedCarImage = null;
        target.ownerAuthLinear = null;
        target.mGroup = null;
        target.insurParLinear = null;
        target.insurClaimsLinear = null;
        target.homepic = null;
        target.isNewMess = null;
        target.insHomeText1 = null;
        target.illegaImage = null;
        target.toViolat = null;
        target.linhome = null;
        target.claimsImage = null;
        target.recommList = null;
        target.myviews = null;
        target.rollLinear = null;
        target.scrollView = null;
        target.ownerAuthImage = null;
        target.parityImage = null;
        target.viewPager = null;
        target.usedCarLinear = null;
        target.buttonLinear = null;
	}

}
