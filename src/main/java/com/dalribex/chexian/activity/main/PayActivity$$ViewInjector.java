/*
 * Binds PayActivity's pay button by id and clears it on reset.
 */
package com.dalribex.chexian.activity.main;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class PayActivity$$ViewInjector<T extends com.dalribex.chexian.activity.main.PayActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.pay, "field 'payBtn'");
    target.payBtn = ((Button)finder.castView(view, R.id.pay, "field 'payBtn'"));
  }

  @Override
  public void reset(T target)
  {
    target.payBtn = null;
  }
}
