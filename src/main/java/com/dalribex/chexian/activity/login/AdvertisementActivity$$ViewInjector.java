/*
 * Binds the three views AdvertisementActivity uses for ButterKnife. inject finds each required
 * view by id and casts it into the matching field: the web view, the title text and the back
 * button. reset sets all three back to null so the activity no longer references them.
 */
package com.dalribex.chexian.activity.login;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class AdvertisementActivity$$ViewInjector<T extends AdvertisementActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.advertweb_view,
				"field 'advertweb_view'");
		target.advertweb_view = finder.castView(view, R.id.advertweb_view,
				"field 'advertweb_view'");
		view = finder.findRequiredView(source, R.id.nav_titil_text,
				"field 'nav_titil_text'");
		target.nav_titil_text = finder.castView(view, R.id.nav_titil_text,
				"field 'nav_titil_text'");
		view = finder.findRequiredView(source, R.id.nav_back_btn,
				"field 'nav_back_btn'");
		target.nav_back_btn = finder.castView(view, R.id.nav_back_btn,
				"field 'nav_back_btn'");
	}

	@Override
	public void reset(T target) {
		target.advertweb_view = null;
		target.nav_titil_text = null;
		target.nav_back_btn = null;
	}
}
