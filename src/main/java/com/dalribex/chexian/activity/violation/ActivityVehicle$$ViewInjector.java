/*
 * Binds nine views of ActivityVehicle by resource id into its fields, and reset sets each of them
 * back to null.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ActivityVehicle$$ViewInjector<T extends com.dalribex.chexian.activity.violation.ActivityVehicle>implements ButterKnife.Injector<T> {
	@Override 
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// Each pair finds the view, failing when the id is absent, then casts it to the field's
		// declared type, such as RelativeLayout for insurInfo.
		view = finder.findRequiredView(source, R.id.tip_text, "field 'tipText'");
		target.tipText = finder.castView(view, R.id.tip_text, "field 'tipText'");
		// Several fields take ids whose names differ from the field name, for example backBtn from
		// nav_back_btn and remindText from left_s_text. The quoted text is the field name used in
		// the error for a missing view.
		view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn'");
		target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
		view = finder.findRequiredView(source, R.id.buy_date, "field 'buyDate'");
		target.buyDate = finder.castView(view, R.id.buy_date, "field 'buyDate'");
		view = finder.findRequiredView(source, R.id.insure_add, "field 'insurAdd'");
		target.insurAdd = finder.castView(view, R.id.insure_add, "field 'insurAdd'");
		view = finder.findRequiredView(source, R.id.left_s_text, "field 'remindText'");
		target.remindText = finder.castView(view, R.id.left_s_text, "field 'remindText'");
		view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titleText'");
		target.titleText = finder.castView(view, R.id.nav_titil_text, "field 'titleText'");
		view = finder.findRequiredView(source, R.id.insur_info, "field 'insurInfo'");
		target.insurInfo = finder.castView(view, R.id.insur_info, "field 'insurInfo'");
		view = finder.findRequiredView(source, R.id.left_text, "field 'leftText'");
		target.leftText = finder.castView(view, R.id.left_text, "field 'leftText'");
		view = finder.findRequiredView(source, R.id.insur_comp_text, "field 'insurComp'");
		target.insurComp = finder.castView(view, R.id.insur_comp_text, "field 'insurComp'");
	}

	@Override 
	public void reset(T target) {
		// reset covers the same nine fields that inject sets, so the activity keeps no reference
		// to the views afterwards.
		target.tipText = null;
		target.backBtn = null;
		target.buyDate = null;
		target.insurAdd = null;
		target.remindText = null;
		target.titleText = null;
		target.insurInfo = null;
		target.leftText = null;
		target.insurComp = null;
	}
}
