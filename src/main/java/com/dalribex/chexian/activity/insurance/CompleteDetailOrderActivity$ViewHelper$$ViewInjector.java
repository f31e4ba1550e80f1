/*
 * Binds a single premium row: inject finds the amount and class-name widgets by id within the
 * row's view and assigns them to the helper's two fields, and reset nulls both again.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class CompleteDetailOrderActivity$ViewHelper$$ViewInjector<T extends CompleteDetailOrderActivity.ViewHelper> implements ButterKnife.Injector<T> {

	@Override
	@SuppressWarnings("unchecked")
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// A row layout lacking either id throws here, before any text is set.
		view = (View) finder.findRequiredView(source, R.id.insur_money_text, "field 'insurMoney'");
		target.insurMoney = finder.castView(view, R.id.insur_money_text, "field 'insurMoney'");
		view = (View) finder.findRequiredView(source, R.id.insur_class_name, "field 'insuClassName'");
		target.insuClassName = finder.castView(view, R.id.insur_class_name, "field 'insuClassName'");
	}

	@Override
	public void reset(T target) {
		target.insurMoney = null;
		target.insuClassName = null;
	}
}
