/*
 * Binds 36 view fields of Home2Fragment to views found by resource id, and clears them again.
 * inject asks the ButterKnife Finder for each required view in the source and casts it to the
 * field's declared type, so the fragment can use the fields as soon as injection returns. reset
 * sets every one of those fields back to null, so the fragment stops holding the views once the
 * binding is released. The lookups run in a fixed order and share one local variable. A missing id
 * or a view of the wrong type makes the Finder throw at that field, and the message names the
 * field through the description string.
 */
package com.dalribex.chexian.fragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.HomeScrollView;
import com.dalribex.chexian.base.widget.InsideViewPager;
import com.dalribex.chexian.base.widget.VerticalViewLFlipper;

/**
 * Generic over any Home2Fragment subtype, so one injector serves them all. It assigns the target's
 * fields directly, so those fields must stay non-private and in this package.
 */
public class Home2Fragment$$ViewInjector<T extends com.dalribex.chexian.fragment.Home2Fragment> implements ButterKnife.Injector<T> {
	/**
	 * source is the object the Finder searches and target is the fragment that receives the views.
	 * If a later lookup throws, the fields assigned before it stay set.
	 */
	@Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// Scratch variable reused by every lookup. Only the cast result is kept, on the target.
		View view;
		// The quoted text appears only in the Finder's error message. Keep it matching the field
		// name when a field is renamed so the failure still points at the right field.
		view = (View)finder.findRequiredView(source, R.id.top_title_linear, "field 'topTitleLinear'");
		// castView checks the found view against the field's type. A layout change that swaps the
		// LinearLayout for another class fails here, at injection, rather than at first use.
		target.topTitleLinear = (LinearLayout)finder.castView(view, R.id.top_title_linear, "field 'topTitleLinear'");
		view = (View)finder.findRequiredView(source, R.id.insur_date_text, "field 'insurDateText'");
		target.insurDateText = (TextView)finder.castView(view, R.id.insur_date_text, "field 'insurDateText'");
		view = (View)finder.findRequiredView(source, R.id.cu_service, "field 'serviceLinear'");
		target.serviceLinear = (LinearLayout)finder.castView(view, R.id.cu_service, "field 'serviceLinear'");
		view = (View)finder.findRequiredView(source, R.id.new_msg_ico, "field 'newMsgView'");
		target.newMsgView = (ImageView)finder.castView(view, R.id.new_msg_ico, "field 'newMsgView'");
		view = (View)finder.findRequiredView(source, R.id.service_text, "field 'serviceText'");
		target.serviceText = (TextView)finder.castView(view, R.id.service_text, "field 'serviceText'");
		view = (View)finder.findRequiredView(source, R.id.money_text_id, "field 'moneyText'");
		target.moneyText = (TextView)finder.castView(view, R.id.money_text_id, "field 'moneyText'");
		view = (View)finder.findRequiredView(source, R.id.weather_cent_text, "field 'weartheCentText'");
		target.weartheCentText = (TextView)finder.castView(view, R.id.weather_cent_text, "field 'weartheCentText'");
		view = (View)finder.findRequiredView(source, R.id.mainten_text, "field 'mainTenText'");
		target.mainTenText = (TextView)finder.castView(view, R.id.mainten_text, "field 'mainTenText'");
		view = (View)finder.findRequiredView(source, R.id.vehicle_linear, "field 'vehicleLinear'");
		target.vehicleLinear = (LinearLayout)finder.castView(view, R.id.vehicle_linear, "field 'vehicleLinear'");
		view = (View)finder.findRequiredView(source, R.id.maintenance_linear, "field 'mainATenLinear'");
		target.mainATenLinear = (LinearLayout)finder.castView(view, R.id.maintenance_linear, "field 'mainATenLinear'");
		view = (View)finder.findRequiredView(source, R.id.location_text, "field 'locationText'");
		target.locationText = (TextView)finder.castView(view, R.id.location_text, "field 'locationText'");
		view = (View)finder.findRequiredView(source, R.id.limit_text, "field 'limitText'");
		target.limitText = (TextView)finder.castView(view, R.id.limit_text, "field 'limitText'");
		view = (View)finder.findRequiredView(source, R.id.home_linear, "field 'homeLinear'");
		target.homeLinear = (LinearLayout)finder.castView(view, R.id.home_linear, "field 'homeLinear'");
		view = (View)finder.findRequiredView(source, R.id.ref_base_linear, "field 'refBaseLinear'");
		target.refBaseLinear = (LinearLayout)finder.castView(view, R.id.ref_base_linear, "field 'refBaseLinear'");
		view = (View)finder.findRequiredView(source, R.id.vertical_mes_linear, "field 'verticalLinear'");
		target.verticalLinear = (LinearLayout)finder.castView(view, R.id.vertical_mes_linear, "field 'verticalLinear'");
		view = (View)finder.findRequiredView(source, R.id.media_linear, "field 'mediaLinear'");
		target.mediaLinear = (LinearLayout)finder.castView(view, R.id.media_linear, "field 'mediaLinear'");
		view = (View)finder.findRequiredView(source, R.id.insur_scroll, "field 'insurViewFliper'");
		// The field is typed HorizontalScrollView whatever its name says. Home2Fragment adds
		// exactly one horizontal row of posters to it.
		target.insurViewFliper = (HorizontalScrollView)finder.castView(view, R.id.insur_scroll, "field 'insurViewFliper'");
		view = (View)finder.findRequiredView(source, R.id.insur_text, "field 'insurText'");
		target.insurText = (TextView)finder.castView(view, R.id.insur_text, "field 'insurText'");
		view = (View)finder.findRequiredView(source, R.id.weather_text, "field 'weatherText'");
		target.weatherText = (TextView)finder.castView(view, R.id.weather_text, "field 'weatherText'");
		view = (View)finder.findRequiredView(source, R.id.free_image, "field 'freeImage'");
		target.freeImage = (ImageView)finder.castView(view, R.id.free_image, "field 'freeImage'");
		view = (View)finder.findRequiredView(source, R.id.score_text_id, "field 'scoreText'");
		target.scoreText = (TextView)finder.castView(view, R.id.score_text_id, "field 'scoreText'");
		view = (View)finder.findRequiredView(source, R.id.assured_imag, "field 'assuredImage'");
		target.assuredImage = (ImageView)finder.castView(view, R.id.assured_imag, "field 'assuredImage'");
		view = (View)finder.findRequiredView(source, R.id.weather_ico, "field 'weatherIco'");
		target.weatherIco = (ImageView)finder.castView(view, R.id.weather_ico, "field 'weatherIco'");
		view = (View)finder.findRequiredView(source, R.id.ref_touch_text, "field 'refTouch'");
		target.refTouch = (ImageView)finder.castView(view, R.id.ref_touch_text, "field 'refTouch'");
		view = (View)finder.findRequiredView(source, R.id.media_scroll, "field 'mediaViewFliper'");
		target.mediaViewFliper = (HorizontalScrollView)finder.castView(view, R.id.media_scroll, "field 'mediaViewFliper'");
		view = (View)finder.findRequiredView(source, R.id.insur_date_linear, "field 'insurDateLinear'");
		target.insurDateLinear = (LinearLayout)finder.castView(view, R.id.insur_date_linear, "field 'insurDateLinear'");
		view = (View)finder.findRequiredView(source, R.id.car_list_viewpager, "field 'carListViewPager'");
		// Cast to the project's InsideViewPager because the fragment calls setScanScroll on it and
		// registers page change callbacks.
		target.carListViewPager = (InsideViewPager)finder.castView(view, R.id.car_list_viewpager, "field 'carListViewPager'");
		view = (View)finder.findRequiredView(source, R.id.illega_linear, "field 'illegaLinear'");
		target.illegaLinear = (LinearLayout)finder.castView(view, R.id.illega_linear, "field 'illegaLinear'");
		view = (View)finder.findRequiredView(source, R.id.vehicle_text, "field 'vehicleText'");
		target.vehicleText = (TextView)finder.castView(view, R.id.vehicle_text, "field 'vehicleText'");
		view = (View)finder.findRequiredView(source, R.id.postion_linear, "field 'postionLinear'");
		target.postionLinear = (LinearLayout)finder.castView(view, R.id.postion_linear, "field 'postionLinear'");
		view = (View)finder.findRequiredView(source, R.id.vertical_mes_text, "field 'verticalMesText'");
		// The layout view must be a VerticalViewLFlipper, because the fragment calls its flipping,
		// animation and gesture detector methods.
		target.verticalMesText = (VerticalViewLFlipper)finder.castView(view, R.id.vertical_mes_text, "field 'verticalMesText'");
		view = (View)finder.findRequiredView(source, R.id.item_text_id, "field 'itemText'");
		target.itemText = (TextView)finder.castView(view, R.id.item_text_id, "field 'itemText'");
		view = (View)finder.findRequiredView(source, R.id.ref_touch_linear, "field 'refTouchLinear'");
		target.refTouchLinear = (LinearLayout)finder.castView(view, R.id.ref_touch_linear, "field 'refTouchLinear'");
		view = (View)finder.findRequiredView(source, R.id.scoll_view, "field 'scrollView'");
		// Cast to HomeScrollView so the fragment can attach the ScrollViewListener that fades the
		// header.
		target.scrollView = (HomeScrollView)finder.castView(view, R.id.scoll_view, "field 'scrollView'");
		view = (View)finder.findRequiredView(source, R.id.insur_linear, "field 'insurLinear'");
		target.insurLinear = (LinearLayout)finder.castView(view, R.id.insur_linear, "field 'insurLinear'");
		view = (View)finder.findRequiredView(source, R.id.media_text, "field 'mediaText'");
		target.mediaText = (TextView)finder.castView(view, R.id.media_text, "field 'mediaText'");
	}

	/**
	 * Sets the same 36 fields back to null, in the order inject assigned them. After this the
	 * fragment's null checks on verticalMesText, newMsgView and weatherIco take their skip paths.
	 */
	@Override public void reset(T target) {
		target.topTitleLinear = null;
		target.insurDateText = null;
		target.serviceLinear = null;
		target.newMsgView = null;
		target.serviceText = null;
		target.moneyText = null;
		target.weartheCentText = null;
		target.mainTenText = null;
		target.vehicleLinear = null;
		target.mainATenLinear = null;
		target.locationText = null;
		target.limitText = null;
		target.homeLinear = null;
		target.refBaseLinear = null;
		target.verticalLinear = null;
		target.mediaLinear = null;
		target.insurViewFliper = null;
		target.insurText = null;
		target.weatherText = null;
		target.freeImage = null;
		target.scoreText = null;
		target.assuredImage = null;
		target.weatherIco = null;
		target.refTouch = null;
		target.mediaViewFliper = null;
		target.insurDateLinear = null;
		target.carListViewPager = null;
		target.illegaLinear = null;
		target.vehicleText = null;
		target.postionLinear = null;
		target.verticalMesText = null;
		target.itemText = null;
		target.refTouchLinear = null;
		target.scrollView = null;
		target.insurLinear = null;
		target.mediaText = null;
	}
}
