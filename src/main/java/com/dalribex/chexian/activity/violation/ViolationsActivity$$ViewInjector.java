/*
 * Binds the views of ViolationsActivity's layout onto the activity's fields, and clears them
 * again. inject looks up each view by its resource id in the given source through the Finder,
 * casts it to the field's declared type and stores it on the target. The back button also gets a
 * click listener that calls toBack. reset sets each of those fields back to null, so the target
 * must not use them after reset until inject runs again.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

/**
 * Generic over T so the same binder serves ViolationsActivity and any subclass of it; it writes
 * the target's fields directly, which works because the activity declares them without private in
 * this same package.
 */
public class ViolationsActivity$$ViewInjector<T extends ViolationsActivity> implements ButterKnife.Injector<T> {
    /**
     * Every lookup is required: the Finder is asked for a view that must exist, and the quoted
     * text names the field (and, for the back button, the method) that needs it, so a missing id
     * can be reported by name.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_linear, "field 'mainLinear'");
        target.mainLinear = finder.castView(view, R.id.main_linear, "field 'mainLinear'");
        view = finder.findRequiredView(source, R.id.viola_city, "field 'violaCity'");
        target.violaCity = finder.castView(view, R.id.viola_city, "field 'violaCity'");
        view = finder.findRequiredView(source, R.id.car_type_logo, "field 'carTypeLogo'");
        target.carTypeLogo = finder.castView(view, R.id.car_type_logo, "field 'carTypeLogo'");
        view = finder.findRequiredView(source, R.id.engineno_relative, "field 'engineNoRelative'");
        target.engineNoRelative = finder.castView(view, R.id.engineno_relative, "field 'engineNoRelative'");
        view = finder.findRequiredView(source, R.id.query_btn, "field 'queryBtn'");
        target.queryBtn = finder.castView(view, R.id.query_btn, "field 'queryBtn'");
        view = finder.findRequiredView(source, R.id.input_num, "field 'carNumInput'");
        target.carNumInput = finder.castView(view, R.id.input_num, "field 'carNumInput'");
        // One lookup serves both the backBtn field and the toBack method.
        // DebouncingOnClickListener routes the click to toBack and ignores further clicks that
        // arrive in quick succession.
        view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
        target.backBtn = finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override public void doClick(View p0) {
            target.toBack();
          }
        });
        view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titilText'");
        target.titilText = finder.castView(view, R.id.nav_titil_text, "field 'titilText'");
        view = finder.findRequiredView(source, R.id.areas_text, "field 'areasText'");
        target.areasText = finder.castView(view, R.id.areas_text, "field 'areasText'");
        view = finder.findRequiredView(source, R.id.abbreviation, "field 'abbText'");
        target.abbText = finder.castView(view, R.id.abbreviation, "field 'abbText'");
        view = finder.findRequiredView(source, R.id.faq_text, "field 'faqText'");
        target.faqText = finder.castView(view, R.id.faq_text, "field 'faqText'");
        view = finder.findRequiredView(source, R.id.classno_edit, "field 'classNoEdit'");
        target.classNoEdit = finder.castView(view, R.id.classno_edit, "field 'classNoEdit'");
        view = finder.findRequiredView(source, R.id.car_type_re_left_text, "field 'carType'");
        target.carType = finder.castView(view, R.id.car_type_re_left_text, "field 'carType'");
        view = finder.findRequiredView(source, R.id.classno_tip, "field 'classNoView'");
        target.classNoView = finder.castView(view, R.id.classno_tip, "field 'classNoView'");
        view = finder.findRequiredView(source, R.id.reigth_date_text, "field 'reigthDate'");
        target.reigthDate = finder.castView(view, R.id.reigth_date_text, "field 'reigthDate'");
        // buttonView, lineView and engineLine are declared as plain View, so the found view is
        // stored as it is, with no cast.
        view = finder.findRequiredView(source, R.id.button_line, "field 'buttonView'");
        target.buttonView = view;
        view = finder.findRequiredView(source, R.id.classno_relative, "field 'classNoRelative'");
        target.classNoRelative = finder.castView(view, R.id.classno_relative, "field 'classNoRelative'");
        view = finder.findRequiredView(source, R.id.engineno_edit, "field 'engineNoEdit'");
        target.engineNoEdit = finder.castView(view, R.id.engineno_edit, "field 'engineNoEdit'");
        view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.engine_tip, "field 'engineView'");
        target.engineView = finder.castView(view, R.id.engine_tip, "field 'engineView'");
        view = finder.findRequiredView(source, R.id.engine_line, "field 'engineLine'");
        target.engineLine = view;
    }

    /**
     * Clears every field that inject assigned, releasing the view references held by the activity.
     */
    @Override public void reset(T target) {
        target.mainLinear = null;
        target.violaCity = null;
        target.carTypeLogo = null;
        target.engineNoRelative = null;
        target.queryBtn = null;
        target.carNumInput = null;
        target.backBtn = null;
        target.titilText = null;
        target.areasText = null;
        target.abbText = null;
        target.faqText = null;
        target.classNoEdit = null;
        target.carType = null;
        target.classNoView = null;
        target.reigthDate = null;
        target.buttonView = null;
        target.classNoRelative = null;
        target.engineNoEdit = null;
        target.lineView = null;
        target.engineView = null;
        target.engineLine = null;
    }
}
