/*
 * Binds UserOrderActivity's pull-refresh order list for ButterKnife. inject finds the required
 * view with id order_list and casts it into orderListView, and reset clears that field again.
 */
package com.dalribex.chexian.activity.insurance;

import android.view.View;

import butterknife.ButterKnife;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.widget.DetailPullRefreshListView;

public class UserOrderActivity$$ViewInjector<T extends UserOrderActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.order_list,
				"field 'orderListView'");
		target.orderListView = finder.castView(view, R.id.order_list,
				"field 'orderListView'");
	}

	@Override
	public void reset(T target) {
		target.orderListView = null;
	}
}
