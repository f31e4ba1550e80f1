package com.dalribex.chexian.fragment;

import android.os.Bundle;

import com.dalribex.chexian.R;

/**
 * The third tab: the account.
 */
public class LoginFragment extends BaseFragment {

	@Override
	protected int getContentViewResId() {
		return R.layout.login_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.my_account);
	}
}
