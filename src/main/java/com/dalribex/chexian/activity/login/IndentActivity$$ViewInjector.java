/*
 * Binds the seven view fields of an IndentActivity to views found by id in a source, and unbinds
 * them again. inject looks up each required view and casts it to the field's declared type,
 * writing it straight into the target's package-visible field. reset sets each of those fields
 * back to null, so the target no longer holds the views. The target's code can only use these
 * fields after inject has run.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class IndentActivity$$ViewInjector<T extends IndentActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the source, and the quoted field
    // description is used in that error message.
    view = (View) finder.findRequiredView(source, R.id.my_listorder, "field 'my_listorder'");
    // castView converts the found view to the type of the field being assigned, here ListView.
    target.my_listorder = finder.castView(view, R.id.my_listorder, "field 'my_listorder'");
    view = (View) finder.findRequiredView(source, R.id.nek, "field 'nek'");
    target.nek = finder.castView(view, R.id.nek, "field 'nek'");
    view = (View) finder.findRequiredView(source, R.id.lis_gone, "field 'lis_gone'");
    target.lis_gone = finder.castView(view, R.id.lis_gone, "field 'lis_gone'");
    view = (View) finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = (View) finder.findRequiredView(source, R.id.no_order, "field 'no_order'");
    target.no_order = finder.castView(view, R.id.no_order, "field 'no_order'");
    view = (View) finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
    view = (View) finder.findRequiredView(source, R.id.nonek, "field 'nonek'");
    target.nonek = finder.castView(view, R.id.nonek, "field 'nonek'");
  }

  /**
   * Clears the same seven fields that inject sets. It must be kept in step with inject when a
   * field is added.
   */
  @Override public void reset(T target) {
    target.my_listorder = null;
    target.nek = null;
    target.lis_gone = null;
    target.nav_titil_text = null;
    target.no_order = null;
    target.nav_back_btn = null;
    target.nonek = null;
  }
}
