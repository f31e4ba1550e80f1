/*
 * Binds PayCompleteActivity's detail button for ButterKnife. inject looks up the required view by
 * id and casts it into viewBtn, and reset clears that field so the activity stops referencing the
 * view.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;

public class PayCompleteActivity$$ViewInjector<T extends PayCompleteActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.view_detail_btn,
				"field 'viewBtn'");
		target.viewBtn = finder.castView(view, R.id.view_detail_btn,
				"field 'viewBtn'");
	}

	@Override
	public void reset(T target) {
		target.viewBtn = null;
	}
}
