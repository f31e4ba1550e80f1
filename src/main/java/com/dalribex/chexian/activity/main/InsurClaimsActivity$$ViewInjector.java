/*
 * Binds InsurClaimsActivity's four view fields by resource id, casting each view to the field's
 * type, and nulls them again on reset.
 */
package com.dalribex.chexian.activity.main;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class InsurClaimsActivity$$ViewInjector<T extends com.dalribex.chexian.activity.main.InsurClaimsActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    // findRequiredView raises an error naming the quoted field when the id is missing from the
    // source.
    View view = (View)finder.findRequiredView(source, R.id.nav_titil_text, "field 'navtitilText'");
    target.navtitilText = ((TextView)finder.castView(view, R.id.nav_titil_text, "field 'navtitilText'"));
    view = (View)finder.findRequiredView(source, R.id.insure_add, "field 'insureAdd'");
    target.insureAdd = ((TextView)finder.castView(view, R.id.insure_add, "field 'insureAdd'"));
    view = (View)finder.findRequiredView(source, R.id.query_btn, "field 'query_btn'");
    target.query_btn = ((Button)finder.castView(view, R.id.query_btn, "field 'query_btn'"));
    view = (View)finder.findRequiredView(source, R.id.nav_back_btn, "field 'backBtn'");
    target.backBtn = ((ImageView)finder.castView(view, R.id.nav_back_btn, "field 'backBtn'"));
  }

  @Override
  public void reset(T target)
  {
    // Clears the references so the target no longer holds its views after unbinding.
    target.navtitilText = null;
    target.insureAdd = null;
    target.query_btn = null;
    target.backBtn = null;
  }
}
