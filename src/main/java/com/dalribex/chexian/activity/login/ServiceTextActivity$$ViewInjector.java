/*
 * Binds the three views of ServiceTextActivity by resource id into its fields, and reset clears
 * them again.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class ServiceTextActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.ServiceTextActivity>implements ButterKnife.Injector<T> {
	@Override 
	public void inject(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is missing from the source. castView converts the
		// view to the field's type, and the quoted text names the field in that error.
		view = finder.findRequiredView(source, R.id.myweb, "field 'myweb'");
		target.myweb = finder.castView(view, R.id.myweb, "field 'myweb'");
		view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
		target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
		view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
		target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
	}

	@Override 
	public void reset(T target) {
		target.myweb = null;
		target.nav_back_btn = null;
		target.nav_titil_text = null;
	}
}
