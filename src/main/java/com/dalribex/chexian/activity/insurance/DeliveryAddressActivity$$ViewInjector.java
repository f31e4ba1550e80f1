/*
 * Binds the delivery address screen's confirm button, three edit boxes and region text to the
 * widgets with matching ids in the source. It throws if any id is missing or holds a widget of
 * another type; reset clears the five fields again.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class DeliveryAddressActivity$$ViewInjector<T extends DeliveryAddressActivity> implements ButterKnife.Injector<T> {

	@Override
	@SuppressWarnings("unchecked")
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// The confirm button and the region text are the two widgets the activity later attaches
		// click and touch handlers to.
		view = (View) finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
		target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
		view = (View) finder.findRequiredView(source, R.id.add_phone_edit, "field 'addPhoneEdit'");
		target.addPhoneEdit = finder.castView(view, R.id.add_phone_edit, "field 'addPhoneEdit'");
		view = (View) finder.findRequiredView(source, R.id.add_delive_edit, "field 'addDeliveEdit'");
		target.addDeliveEdit = finder.castView(view, R.id.add_delive_edit, "field 'addDeliveEdit'");
		view = (View) finder.findRequiredView(source, R.id.add_name_edit, "field 'addNameEdit'");
		target.addNameEdit = finder.castView(view, R.id.add_name_edit, "field 'addNameEdit'");
		view = (View) finder.findRequiredView(source, R.id.add_prvon_text, "field 'addPrvonText'");
		target.addPrvonText = finder.castView(view, R.id.add_prvon_text, "field 'addPrvonText'");
	}

	@Override
	public void reset(T target) {
		target.confirmBtn = null;
		target.addPhoneEdit = null;
		target.addDeliveEdit = null;
		target.addNameEdit = null;
		target.addPrvonText = null;
	}
}
