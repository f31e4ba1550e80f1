/*
 * Connects each view field of the completed order detail screen to the widget with the matching id
 * inside the given source. inject runs one lookup-then-cast pair per field, and reset later clears
 * the same set of fields so the screen no longer holds its widgets. In each pair the id, the field
 * and the description string must agree, because the description names the field when a lookup or
 * cast fails.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

/**
 * The type parameter is the activity or a subclass, so every assignment writes straight into the
 * target's package-visible fields; those fields therefore cannot be private.
 */
public class CompleteDetailOrderActivity$$ViewInjector<T extends CompleteDetailOrderActivity> implements ButterKnife.Injector<T> {

	/**
	 * Each findRequiredView call looks the id up in source and throws if the widget is absent, so
	 * a layout missing any of these ids stops the whole binding. castView then converts the widget
	 * to the field's declared type, and a widget of a different class also fails there.
	 */
	@Override
	@SuppressWarnings("unchecked")
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// One scratch variable is reused for every lookup; only the cast result is kept.
		View view;
		view = (View) finder.findRequiredView(source, R.id.strong_risk_text, "field 'strongRisk'");
		target.strongRisk = finder.castView(view, R.id.strong_risk_text, "field 'strongRisk'");
		view = (View) finder.findRequiredView(source, R.id.card_id_manage_text, "field 'cardIdManage'");
		target.cardIdManage = finder.castView(view, R.id.card_id_manage_text, "field 'cardIdManage'");
		view = (View) finder.findRequiredView(source, R.id.travel_tax_text, "field 'travelTax'");
		target.travelTax = finder.castView(view, R.id.travel_tax_text, "field 'travelTax'");
		view = (View) finder.findRequiredView(source, R.id.business_text, "field 'businessText'");
		target.businessText = finder.castView(view, R.id.business_text, "field 'businessText'");
		// Five of the fields are LinearLayout containers (address, owner, premium list, car info
		// and insured sections) rather than text widgets. The activity toggles their visibility or
		// adds rows to them.
		view = (View) finder.findRequiredView(source, R.id.address_linear, "field 'addressLinear'");
		target.addressLinear = finder.castView(view, R.id.address_linear, "field 'addressLinear'");
		view = (View) finder.findRequiredView(source, R.id.address_text, "field 'addressText'");
		target.addressText = finder.castView(view, R.id.address_text, "field 'addressText'");
		view = (View) finder.findRequiredView(source, R.id.car_manage_linear, "field 'carManageLinear'");
		target.carManageLinear = finder.castView(view, R.id.car_manage_linear, "field 'carManageLinear'");
		// insurList is the container that the activity appends one inflated row to for each
		// premium entry.
		view = (View) finder.findRequiredView(source, R.id.insur_list_linear, "field 'insurList'");
		target.insurList = finder.castView(view, R.id.insur_list_linear, "field 'insurList'");
		view = (View) finder.findRequiredView(source, R.id.address_phone_text, "field 'addressPhone'");
		target.addressPhone = finder.castView(view, R.id.address_phone_text, "field 'addressPhone'");
		view = (View) finder.findRequiredView(source, R.id.address_name_text, "field 'addressName'");
		target.addressName = finder.castView(view, R.id.address_name_text, "field 'addressName'");
		view = (View) finder.findRequiredView(source, R.id.engine_text, "field 'engineText'");
		target.engineText = finder.castView(view, R.id.engine_text, "field 'engineText'");
		view = (View) finder.findRequiredView(source, R.id.car_manage_name, "field 'carManageName'");
		target.carManageName = finder.castView(view, R.id.car_manage_name, "field 'carManageName'");
		view = (View) finder.findRequiredView(source, R.id.str_date_text, "field 'strText'");
		target.strText = finder.castView(view, R.id.str_date_text, "field 'strText'");
		view = (View) finder.findRequiredView(source, R.id.business_risks_id, "field 'busineRiskId'");
		target.busineRiskId = finder.castView(view, R.id.business_risks_id, "field 'busineRiskId'");
		view = (View) finder.findRequiredView(source, R.id.brand_model_text, "field 'brandModel'");
		target.brandModel = finder.castView(view, R.id.brand_model_text, "field 'brandModel'");
		view = (View) finder.findRequiredView(source, R.id.insur_name, "field 'insurName'");
		target.insurName = finder.castView(view, R.id.insur_name, "field 'insurName'");
		view = (View) finder.findRequiredView(source, R.id.reigth_date_text, "field 'reigthDateText'");
		target.reigthDateText = finder.castView(view, R.id.reigth_date_text, "field 'reigthDateText'");
		view = (View) finder.findRequiredView(source, R.id.money_count_text, "field 'moneyCount'");
		target.moneyCount = finder.castView(view, R.id.money_count_text, "field 'moneyCount'");
		view = (View) finder.findRequiredView(source, R.id.insur_card_id_text, "field 'insuCardId'");
		target.insuCardId = finder.castView(view, R.id.insur_card_id_text, "field 'insuCardId'");
		view = (View) finder.findRequiredView(source, R.id.car_info_linear, "field 'carInfoLinear'");
		target.carInfoLinear = finder.castView(view, R.id.car_info_linear, "field 'carInfoLinear'");
		view = (View) finder.findRequiredView(source, R.id.discount_money, "field 'discountMoney'");
		target.discountMoney = finder.castView(view, R.id.discount_money, "field 'discountMoney'");
		view = (View) finder.findRequiredView(source, R.id.car_frame_text, "field 'carFrameText'");
		target.carFrameText = finder.castView(view, R.id.car_frame_text, "field 'carFrameText'");
		view = (View) finder.findRequiredView(source, R.id.insur_car_num_text, "field 'carNumText'");
		target.carNumText = finder.castView(view, R.id.insur_car_num_text, "field 'carNumText'");
		view = (View) finder.findRequiredView(source, R.id.insur_linear, "field 'insurLinear'");
		target.insurLinear = finder.castView(view, R.id.insur_linear, "field 'insurLinear'");
	}

	/**
	 * Sets the same 24 fields back to null so the target drops its widget references. This field
	 * list must stay in step with the one in inject.
	 */
	@Override
	public void reset(T target) {
		target.strongRisk = null;
		target.cardIdManage = null;
		target.travelTax = null;
		target.businessText = null;
		target.addressLinear = null;
		target.addressText = null;
		target.carManageLinear = null;
		target.insurList = null;
		target.addressPhone = null;
		target.addressName = null;
		target.engineText = null;
		target.carManageName = null;
		target.strText = null;
		target.busineRiskId = null;
		target.brandModel = null;
		target.insurName = null;
		target.reigthDateText = null;
		target.moneyCount = null;
		target.insuCardId = null;
		target.carInfoLinear = null;
		target.discountMoney = null;
		target.carFrameText = null;
		target.carNumText = null;
		target.insurLinear = null;
	}
}
