/*
 * Binds the views of IllegalCarInfoActivity's layout to its fields and wires up the back button.
 * inject looks up each id in the source through the ButterKnife Finder, casts the view to the
 * field's declared type and stores it on the target. reset sets the same twenty fields back to
 * null. Every lookup is required, so the layout must already be inflated in the source before
 * inject runs.
 */
package com.dalribex.chexian.activity.violation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

/**
 * Generic over T, so one injector serves IllegalCarInfoActivity and any subclass of it. It keeps
 * no state of its own, so one instance can bind many targets.
 */
public class IllegalCarInfoActivity$$ViewInjector<T extends IllegalCarInfoActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch reference is reused for every lookup. The description string passed with
        // each id is used only in the error raised when that view is missing or has the wrong
        // type.
        View view;
        view = finder.findRequiredView(source, R.id.input_num, "field 'inputNum'");
        target.inputNum = (EditText) finder.castView(view, R.id.input_num, "field 'inputNum'");
        view = finder.findRequiredView(source, R.id.abbreviation, "field 'viation'");
        target.viation = (TextView) finder.castView(view, R.id.abbreviation, "field 'viation'");
        view = finder.findRequiredView(source, R.id.classno_relative, "field 'classNoRelative'");
        target.classNoRelative = (RelativeLayout) finder.castView(view, R.id.classno_relative, "field 'classNoRelative'");
        view = finder.findRequiredView(source, R.id.query_btn, "field 'queryBtn'");
        target.queryBtn = (Button) finder.castView(view, R.id.query_btn, "field 'queryBtn'");
        view = finder.findRequiredView(source, R.id.engineno_relative, "field 'engineNoRelative'");
        target.engineNoRelative = (RelativeLayout) finder.castView(view, R.id.engineno_relative, "field 'engineNoRelative'");
        view = finder.findRequiredView(source, R.id.areas_text, "field 'areas_text'");
        target.areas_text = (TextView) finder.castView(view, R.id.areas_text, "field 'areas_text'");
        view = finder.findRequiredView(source, R.id.delete_text, "field 'deletText'");
        target.deletText = (TextView) finder.castView(view, R.id.delete_text, "field 'deletText'");
        view = finder.findRequiredView(source, R.id.faq_text, "field 'faqText'");
        target.faqText = (TextView) finder.castView(view, R.id.faq_text, "field 'faqText'");
        view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'navtitiltext'");
        target.navtitiltext = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'navtitiltext'");
        view = finder.findRequiredView(source, R.id.car_type_re_left_text, "field 'carType'");
        target.carType = (TextView) finder.castView(view, R.id.car_type_re_left_text, "field 'carType'");
        view = finder.findRequiredView(source, R.id.car_type_logo, "field 'carTypeLogo'");
        target.carTypeLogo = (ImageView) finder.castView(view, R.id.car_type_logo, "field 'carTypeLogo'");
        // The two line views are stored as plain View, so no castView type check is made for them.
        view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.reigth_date_text, "field 'reigthDate'");
        target.reigthDate = (TextView) finder.castView(view, R.id.reigth_date_text, "field 'reigthDate'");
        view = finder.findRequiredView(source, R.id.classno_edit, "field 'classNO'");
        target.classNO = (EditText) finder.castView(view, R.id.classno_edit, "field 'classNO'");
        view = finder.findRequiredView(source, R.id.engineno_edit, "field 'enginEdit'");
        target.enginEdit = (EditText) finder.castView(view, R.id.engineno_edit, "field 'enginEdit'");
        // The description names both the field and toBack because this one lookup serves both
        // bindings.
        view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
        target.backBtn = (ImageView) finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a quick double tap calls toBack only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
              target.toBack();
            }
        });
        view = finder.findRequiredView(source, R.id.main_linear, "field 'mainLinear'");
        target.mainLinear = (LinearLayout) finder.castView(view, R.id.main_linear, "field 'mainLinear'");
        view = finder.findRequiredView(source, R.id.engine_tip, "field 'enginTip'");
        target.enginTip = (ImageView) finder.castView(view, R.id.engine_tip, "field 'enginTip'");
        view = finder.findRequiredView(source, R.id.classno_tip, "field 'classnoTip'");
        target.classnoTip = (ImageView) finder.castView(view, R.id.classno_tip, "field 'classnoTip'");
        // engineLine is the last required lookup; if any earlier id is missing, inject stops
        // before this point with the error for that id.
        view = finder.findRequiredView(source, R.id.engine_line, "field 'engineLine'");
        target.engineLine = view;
    }

    @Override
    public void reset(T target) {
        target.inputNum = null;
        target.viation = null;
        target.classNoRelative = null;
        target.queryBtn = null;
        target.engineNoRelative = null;
        target.areas_text = null;
        target.deletText = null;
        target.faqText = null;
        target.navtitiltext = null;
        target.carType = null;
        target.carTypeLogo = null;
        target.lineView = null;
        target.reigthDate = null;
        target.classNO = null;
        target.enginEdit = null;
        target.backBtn = null;
        target.mainLinear = null;
        target.enginTip = null;
        target.classnoTip = null;
        target.engineLine = null;
    }
}
