/*
 * Reads the sign-in state and the user from Constants each time the tab shows: in
 * onActivityCreated, onResume, when unhidden, and when the phone broadcast arrives. showUser
 * switches between the signed-out and signed-in views and fills in phone and city. The receiver is
 * registered with LocalBroadcastManager in onActivityCreated and removed in onDestroy. Clicks open
 * the sign-in screen with a slide-up animation, or the coupon or order screens.
 */
package com.dalribex.chexian.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.insurance.UserOrderActivity;
import com.dalribex.chexian.activity.login.CouponActivity;
import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.http.response.UserInfoINLogin;

/**
 * The third tab: the account. Signed out it offers the sign-in; signed in it shows the user's
 * phone and city and opens the coupons and the orders. When PhoneActivity binds another phone,
 * it keeps the changed user and shows the new phone.
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Looked up in onActivityCreated and null until then, which showUser checks through login_ed.
	 */
	private View login_ed, person_login_info, person_login_inView, order_relative;
	private TextView tv_username, tv_info;

	private final BroadcastReceiver phoneReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Writes the current user back through saveUserInfo before refreshing the views.
			Constants.saveUserInfo(Constants.getUserInfo());
			showUser();
		}
	};

	@Override
	protected int getContentViewResId() {
		return R.layout.login_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.my_account);
		View view = getView();
		login_ed = view.findViewById(R.id.login_ed);
		person_login_info = view.findViewById(R.id.person_login_info);
		person_login_inView = view.findViewById(R.id.person_login_inView);
		order_relative = view.findViewById(R.id.order_relative);
		tv_username = (TextView) view.findViewById(R.id.tv_username);
		tv_info = (TextView) view.findViewById(R.id.tv_info);
		login_ed.setOnClickListener(this);
		person_login_inView.setOnClickListener(this);
		order_relative.setOnClickListener(this);
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(phoneReceiver,
				new IntentFilter("com.legen.lebao.action_phoneout"));
		showUser();
	}

	@Override
	public void onDestroy() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(phoneReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes after returning from another activity, such as the sign-in screen.
		showUser();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// A tab switched by hide and show gets no onResume, so the views are refreshed here as
		// well.
		if (!hidden) {
			showUser();
		}
	}

	private void showUser() {
		// Calls made before the views are looked up do nothing.
		if (login_ed == null) {
			return;
		}
		UserInfoINLogin user = Constants.getUserInfo();
		boolean signedIn = Constants.hashLogin();
		// Exactly one of the sign-in entry and the signed-in rows is visible at a time.
		login_ed.setVisibility(signedIn ? View.GONE : View.VISIBLE);
		person_login_info.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		person_login_inView.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		order_relative.setVisibility(signedIn ? View.VISIBLE : View.GONE);
		if (signedIn) {
			// The user is read only on the signed-in branch.
			tv_username.setText(user.getMoblie());
			tv_info.setText(user.getCity());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_ed:
			startActivity(new Intent(getActivity(), LoginNewActivity.class));
			// Must follow startActivity to apply to that transition.
			getActivity().overridePendingTransition(R.anim.activity_up_in, R.anim.activity_up_out);
			break;
		case R.id.person_login_inView:
			startActivity(new Intent(getActivity(), CouponActivity.class));
			break;
		case R.id.order_relative:
			startActivity(new Intent(getActivity(), UserOrderActivity.class));
			break;
		default:
			break;
		}
	}
}
