/*
 * Binds the eleven view fields of PoliceActivity, among them the scroll view, the list, four image
 * buttons and the root layout, to views in its layout, and clears them again. inject looks up each
 * id with a required lookup and casts the view to the field's type through castView. Each lookup
 * carries a string naming its field for error messages. reset sets all eleven fields to null.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.MainListView;

public class PoliceActivity$$ViewInjector<T extends com.dalribex.chexian.activity.login.PoliceActivity> implements ButterKnife.Injector<T> {
  /**
   * Each assignment is a lookup followed by a type check. A missing id, or a view that is not the
   * field's type (for example mylistview not being a MainListView), fails during injection.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.insure_add, "field 'insure_add'");
    target.insure_add = (TextView) finder.castView(view, R.id.insure_add, "field 'insure_add'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scroll_view'");
    target.scroll_view = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'scroll_view'");
    view = finder.findRequiredView(source, R.id.imag2, "field 'imag2'");
    target.imag2 = (ImageView) finder.castView(view, R.id.imag2, "field 'imag2'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = (ImageView) finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view = finder.findRequiredView(source, R.id.imag1, "field 'imag1'");
    target.imag1 = (ImageView) finder.castView(view, R.id.imag1, "field 'imag1'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = (LinearLayout) finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.imag3, "field 'imag3'");
    target.imag3 = (ImageView) finder.castView(view, R.id.imag3, "field 'imag3'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = (TextView) finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.mylistview, "field 'mylistview'");
    // The list is cast to the custom MainListView type, so the layout must use that class for this
    // id.
    target.mylistview = (MainListView) finder.castView(view, R.id.mylistview, "field 'mylistview'");
    view = finder.findRequiredView(source, R.id.lin_view, "field 'lin_view'");
    target.lin_view = (LinearLayout) finder.castView(view, R.id.lin_view, "field 'lin_view'");
    view = finder.findRequiredView(source, R.id.imag4, "field 'imag4'");
    target.imag4 = (ImageView) finder.castView(view, R.id.imag4, "field 'imag4'");
  }

  /**
   * Clears each field inject assigned, dropping the activity's references to those views.
   */
  @Override public void reset(T target) {
    target.insure_add = null;
    target.scroll_view = null;
    target.imag2 = null;
    target.nav_back_btn = null;
    target.imag1 = null;
    target.layout = null;
    target.imag3 = null;
    target.nav_titil_text = null;
    target.mylistview = null;
    target.lin_view = null;
    target.imag4 = null;
  }
}
