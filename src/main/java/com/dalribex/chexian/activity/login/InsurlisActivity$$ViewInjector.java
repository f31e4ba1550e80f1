/*
 * Binds the twenty-two views that InsurlisActivity uses, looking each one up by resource id in the
 * source and casting it to the field's declared type. reset does the reverse and sets every one of
 * those fields back to null. inject has to run before the activity touches any of these fields.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

/**
 * The bound on T lets one injector fill InsurlisActivity or any subclass, since it only writes
 * fields declared on InsurlisActivity.
 */
public class InsurlisActivity$$ViewInjector<T extends InsurlisActivity> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines looks up one id and then assigns the field. findRequiredView throws an
   * exception naming the field from its description string when the id is not found in source, so
   * a layout missing any of these ids stops injection at that point and the later fields stay
   * unset. castView casts to the field's type, so an id bound to the wrong kind of widget also
   * fails here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imag5, "field 'imag5'");
    target.imag5 = finder.castView(view, R.id.imag5, "field 'imag5'");
    view = finder.findRequiredView(source, R.id.in_layout2, "field 'in_layout2'");
    target.in_layout2 = finder.castView(view, R.id.in_layout2, "field 'in_layout2'");
    view = finder.findRequiredView(source, R.id.imag, "field 'imag'");
    target.imag = finder.castView(view, R.id.imag, "field 'imag'");
    view = finder.findRequiredView(source, R.id.myimag5, "field 'myimag5'");
    target.myimag5 = finder.castView(view, R.id.myimag5, "field 'myimag5'");
    view = finder.findRequiredView(source, R.id.imag4, "field 'imag4'");
    target.imag4 = finder.castView(view, R.id.imag4, "field 'imag4'");
    view = finder.findRequiredView(source, R.id.myimag2, "field 'myimag2'");
    target.myimag2 = finder.castView(view, R.id.myimag2, "field 'myimag2'");
    view = finder.findRequiredView(source, R.id.myimag3, "field 'myimag3'");
    target.myimag3 = finder.castView(view, R.id.myimag3, "field 'myimag3'");
    view = finder.findRequiredView(source, R.id.myimag, "field 'myimag'");
    target.myimag = finder.castView(view, R.id.myimag, "field 'myimag'");
    view = finder.findRequiredView(source, R.id.nav_titil_text, "field 'nav_titil_text'");
    target.nav_titil_text = finder.castView(view, R.id.nav_titil_text, "field 'nav_titil_text'");
    view = finder.findRequiredView(source, R.id.inmy_layout3, "field 'inmy_layout3'");
    target.inmy_layout3 = finder.castView(view, R.id.inmy_layout3, "field 'inmy_layout3'");
    view = finder.findRequiredView(source, R.id.in_layout3, "field 'in_layout3'");
    target.in_layout3 = finder.castView(view, R.id.in_layout3, "field 'in_layout3'");
    view = finder.findRequiredView(source, R.id.in_layout, "field 'in_layout'");
    target.in_layout = finder.castView(view, R.id.in_layout, "field 'in_layout'");
    view = finder.findRequiredView(source, R.id.in_layout5, "field 'in_layout5'");
    target.in_layout5 = finder.castView(view, R.id.in_layout5, "field 'in_layout5'");
    view = finder.findRequiredView(source, R.id.inmy_layout5, "field 'inmy_layout5'");
    target.inmy_layout5 = finder.castView(view, R.id.inmy_layout5, "field 'inmy_layout5'");
    view = finder.findRequiredView(source, R.id.inmy_layout, "field 'inmy_layout'");
    target.inmy_layout = finder.castView(view, R.id.inmy_layout, "field 'inmy_layout'");
    view = finder.findRequiredView(source, R.id.imag3, "field 'imag3'");
    target.imag3 = finder.castView(view, R.id.imag3, "field 'imag3'");
    view = finder.findRequiredView(source, R.id.inmy_layout4, "field 'inmy_layout4'");
    target.inmy_layout4 = finder.castView(view, R.id.inmy_layout4, "field 'inmy_layout4'");
    view = finder.findRequiredView(source, R.id.imag2, "field 'imag2'");
    target.imag2 = finder.castView(view, R.id.imag2, "field 'imag2'");
    view = finder.findRequiredView(source, R.id.inmy_layout2, "field 'inmy_layout2'");
    target.inmy_layout2 = finder.castView(view, R.id.inmy_layout2, "field 'inmy_layout2'");
    view = finder.findRequiredView(source, R.id.in_layout4, "field 'in_layout4'");
    target.in_layout4 = finder.castView(view, R.id.in_layout4, "field 'in_layout4'");
    view = finder.findRequiredView(source, R.id.myimag4, "field 'myimag4'");
    target.myimag4 = finder.castView(view, R.id.myimag4, "field 'myimag4'");
    view = finder.findRequiredView(source, R.id.nav_back_btn, "field 'nav_back_btn'");
    target.nav_back_btn = finder.castView(view, R.id.nav_back_btn, "field 'nav_back_btn'");
  }

  /**
   * Drops every reference that inject set so the views can be released; after this, any use of
   * these fields in the activity sees null.
   */
  @Override public void reset(T target) {
    target.imag5 = null;
    target.in_layout2 = null;
    target.imag = null;
    target.myimag5 = null;
    target.imag4 = null;
    target.myimag2 = null;
    target.myimag3 = null;
    target.myimag = null;
    target.nav_titil_text = null;
    target.inmy_layout3 = null;
    target.in_layout3 = null;
    target.in_layout = null;
    target.in_layout5 = null;
    target.inmy_layout5 = null;
    target.inmy_layout = null;
    target.imag3 = null;
    target.inmy_layout4 = null;
    target.imag2 = null;
    target.inmy_layout2 = null;
    target.in_layout4 = null;
    target.myimag4 = null;
    target.nav_back_btn = null;
  }
}
