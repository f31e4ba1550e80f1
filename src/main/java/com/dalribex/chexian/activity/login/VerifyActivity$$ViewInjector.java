/*
 * Binds the three view fields of a VerifyActivity (back arrow, title text and web view) to views
 * found by id, and clears them again. inject fetches each view with the finder's required lookup
 * and casts it to the field's type; reset nulls the same three fields.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class VerifyActivity$$ViewInjector<T extends VerifyActivity>
	implements ButterKnife.Injector<T>
{

	@Override
	public void inject( ButterKnife.Finder finder, final T target, Object source )
	{
		View view;
		view = (View) finder.findRequiredView( source, R.id.nav_back_btn, "field 'nav_back_btn'" );
		target.nav_back_btn = finder.castView( view, R.id.nav_back_btn, "field 'nav_back_btn'" );
		view = (View) finder.findRequiredView( source, R.id.nav_titil_text, "field 'nav_titil_text'" );
		target.nav_titil_text = finder.castView( view, R.id.nav_titil_text, "field 'nav_titil_text'" );
		view = (View) finder.findRequiredView( source, R.id.myweb_view, "field 'myweb_view'" );
		target.myweb_view = finder.castView( view, R.id.myweb_view, "field 'myweb_view'" );
	}

	/**
	 * Clears exactly the fields inject set, so the target no longer keeps the views after it is
	 * done with them.
	 */
	@Override
	public void reset( T target )
	{
		target.nav_back_btn = null;
		target.nav_titil_text = null;
		target.myweb_view = null;
	}
}
