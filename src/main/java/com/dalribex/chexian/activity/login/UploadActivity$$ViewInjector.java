/*
 * Binds the nine view fields of an UploadActivity to views found by id, and clears them again.
 * inject looks up each id in the source through the finder's required-view lookup and casts the
 * result to the field's declared type. The string passed with each id names the field. reset sets
 * the same nine fields back to null. inject and reset must list the same fields.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

/**
 * T may be UploadActivity or a subclass, so one injector serves both; the fields it writes are
 * package-private in UploadActivity, which is why this class sits in the same package.
 */
public class UploadActivity$$ViewInjector<T extends UploadActivity>
	implements ButterKnife.Injector<T>
{

	@Override
	public void inject( ButterKnife.Finder finder, final T target, Object source )
	{
		View view;
		// One local View is reused for every lookup; each cast assigns straight to the target
		// field, so the fields are filled in the order written here.
		view = (View) finder.findRequiredView( source, R.id.btn_text, "field 'btn_text'" );
		target.btn_text = finder.castView( view, R.id.btn_text, "field 'btn_text'" );
		view = (View) finder.findRequiredView( source, R.id.myuped, "field 'myuped'" );
		target.myuped = finder.castView( view, R.id.myuped, "field 'myuped'" );
		view = (View) finder.findRequiredView( source, R.id.nav_back_btn, "field 'nav_back_btn'" );
		target.nav_back_btn = finder.castView( view, R.id.nav_back_btn, "field 'nav_back_btn'" );
		view = (View) finder.findRequiredView( source, R.id.nav_titil_text, "field 'nav_titil_text'" );
		target.nav_titil_text = finder.castView( view, R.id.nav_titil_text, "field 'nav_titil_text'" );
		view = (View) finder.findRequiredView( source, R.id.uploads, "field 'uploads'" );
		target.uploads = finder.castView( view, R.id.uploads, "field 'uploads'" );
		view = (View) finder.findRequiredView( source, R.id.successpic, "field 'successpic'" );
		target.successpic = finder.castView( view, R.id.successpic, "field 'successpic'" );
		view = (View) finder.findRequiredView( source, R.id.falpic, "field 'falpic'" );
		target.falpic = finder.castView( view, R.id.falpic, "field 'falpic'" );
		view = (View) finder.findRequiredView( source, R.id.btn_uped, "field 'btn_uped'" );
		target.btn_uped = finder.castView( view, R.id.btn_uped, "field 'btn_uped'" );
		view = (View) finder.findRequiredView( source, R.id.firstpic, "field 'firstpic'" );
		target.firstpic = finder.castView( view, R.id.firstpic, "field 'firstpic'" );
	}

	/**
	 * Nulls exactly the fields inject assigned, so the target no longer keeps the views after it
	 * is done with them.
	 */
	@Override
	public void reset( T target )
	{
		target.btn_text = null;
		target.myuped = null;
		target.nav_back_btn = null;
		target.nav_titil_text = null;
		target.uploads = null;
		target.successpic = null;
		target.falpic = null;
		target.btn_uped = null;
		target.firstpic = null;
	}
}
