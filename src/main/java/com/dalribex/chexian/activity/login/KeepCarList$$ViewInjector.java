/*
 * Binds the views of the car-entry screen into the matching fields of a KeepCarList instance and
 * clears them again. inject runs through a fixed list of layout ids, looks up each required view
 * in source through the ButterKnife Finder, casts it to the field's declared type and stores it on
 * the target. The back button also gets a debouncing click listener that calls toBack. reset drops
 * every reference that inject set, so the target holds no views after teardown. inject has to run
 * before the activity touches any of these fields.
 */
package com.dalribex.chexian.activity.login;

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

public class KeepCarList$$ViewInjector<T extends KeepCarList> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks one of these ids makes injection
   * fail with the quoted field description instead of leaving a null field behind.
   */
  @Override
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    // The description names both the field and the method, because this one view serves as the
    // backBtn field and as the click source for toBack.
    View view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn' and method 'toBack'");
    target.backBtn = (ImageView) finder.castView(view, R.id.nav_back_btn, "field 'backBtn'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls toBack only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBack();
          
        }
      });

    // Plain View fields such as lineView skip castView, because View needs no narrowing.
    view = finder.findRequiredView(source, R.id.line_view, "field 'lineView'");
    target.lineView = view;

    // castView checks that the found view really has the field's type before the assignment, so a
    // mismatched layout element fails here with this description.
    view = finder.findRequiredView(source, R.id.engineno_edit, "field 'engineNoEdit'");
    target.engineNoEdit = (EditText) finder.castView(view, R.id.engineno_edit, "field 'engineNoEdit'");

    view = finder.findRequiredView(source, R.id.engineno_relative, "field 'engineNoRelative'");
    target.engineNoRelative = (RelativeLayout) finder.castView(view, R.id.engineno_relative, "field 'engineNoRelative'");

    view = finder.findRequiredView(source, R.id.engine_line, "field 'engineLine'");
    target.engineLine = view;

    view = finder.findRequiredView(source, R.id.classno_edit, "field 'classNoEdit'");
    target.classNoEdit = (EditText) finder.castView(view, R.id.classno_edit, "field 'classNoEdit'");

    view = finder.findRequiredView(source, R.id.areas_text, "field 'areasText'");
    target.areasText = (TextView) finder.castView(view, R.id.areas_text, "field 'areasText'");

    view = finder.findRequiredView(source, R.id.classno_tip, "field 'classNoView'");
    target.classNoView = (ImageView) finder.castView(view, R.id.classno_tip, "field 'classNoView'");

    view = finder.findRequiredView(source, R.id.query_btn, "field 'queryBtn'");
    target.queryBtn = (Button) finder.castView(view, R.id.query_btn, "field 'queryBtn'");

    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'titilText'");
    target.titilText = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'titilText'");

    view = finder.findRequiredView(source, R.id.viola_city, "field 'violaCity'");
    target.violaCity = (RelativeLayout) finder.castView(view, R.id.viola_city, "field 'violaCity'");

    view = finder.findRequiredView(source, R.id.main_linear, "field 'mainLinear'");
    target.mainLinear = (LinearLayout) finder.castView(view, R.id.main_linear, "field 'mainLinear'");

    view = finder.findRequiredView(source, R.id.engine_tip, "field 'engineView'");
    target.engineView = (ImageView) finder.castView(view, R.id.engine_tip, "field 'engineView'");

    view = finder.findRequiredView(source, R.id.classno_relative, "field 'classNoRelative'");
    target.classNoRelative = (RelativeLayout) finder.castView(view, R.id.classno_relative, "field 'classNoRelative'");

    view = finder.findRequiredView(source, R.id.abbreviation, "field 'abbText'");
    target.abbText = (TextView) finder.castView(view, R.id.abbreviation, "field 'abbText'");

    view = finder.findRequiredView(source, R.id.button_line, "field 'buttonView'");
    target.buttonView = view;

    view = finder.findRequiredView(source, R.id.input_num, "field 'carNumInput'");
    target.carNumInput = (EditText) finder.castView(view, R.id.input_num, "field 'carNumInput'");
  }

  /**
   * Nulls the same fields that inject fills, so the target keeps no references to a discarded view
   * tree; a new inject call must follow before the fields are used again.
   */
  @Override
  public void reset(T target) {
    target.backBtn = null;
    target.lineView = null;
    target.engineNoEdit = null;
    target.engineNoRelative = null;
    target.engineLine = null;
    target.classNoEdit = null;
    target.areasText = null;
    target.classNoView = null;
    target.queryBtn = null;
    target.titilText = null;
    target.violaCity = null;
    target.mainLinear = null;
    target.engineView = null;
    target.classNoRelative = null;
    target.abbText = null;
    target.buttonView = null;
    target.carNumInput = null;
  }
}
