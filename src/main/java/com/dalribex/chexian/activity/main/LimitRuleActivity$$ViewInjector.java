/*
 * Binds LimitRuleActivity's title, grid and web view by id and attaches a click listener on the
 * back button that calls toBack.
 */
package com.dalribex.chexian.activity.main;

import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dalribex.chexian.R;

public class LimitRuleActivity$$ViewInjector<T extends com.dalribex.chexian.activity.main.LimitRuleActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    View view = (View)finder.findRequiredView(source, R.id.nav_titil_text, "field 'title'");
    target.title = ((TextView)finder.castView(view, R.id.nav_titil_text, "field 'title'"));
    view = (View)finder.findRequiredView(source, R.id.limit_grid, "field 'limitGrid'");
    target.limitGrid = ((GridView)finder.castView(view, R.id.limit_grid, "field 'limitGrid'"));
    view = (View)finder.findRequiredView(source, R.id.limit_webview, "field 'limitWebview'");
    target.limitWebview = ((WebView)finder.castView(view, R.id.limit_webview, "field 'limitWebview'"));
    // The back button is bound only for its click method, so it gets no field and is not cleared
    // in reset.
    view = (View)finder.findRequiredView(source, R.id.nav_back_btn, "method 'toBack'");
    // ButterKnife's DebouncingOnClickListener drops further clicks arriving in the same frame, so
    // a double tap calls toBack once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clicked)
      {
        target.toBack();
      }
    });
  }

  @Override
  public void reset(T target)
  {
    // Clears only the three field bindings, releasing the view references.
    target.title = null;
    target.limitGrid = null;
    target.limitWebview = null;
  }
}
