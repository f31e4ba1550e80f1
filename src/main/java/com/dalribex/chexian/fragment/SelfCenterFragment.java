package com.dalribex.chexian.fragment;

import android.os.Bundle;

import com.dalribex.chexian.R;

/**
 * The second tab: the personal centre.
 */
public class SelfCenterFragment extends BaseFragment {

	@Override
	protected int getContentViewResId() {
		return R.layout.selfcenter_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.person_main);
	}
}
