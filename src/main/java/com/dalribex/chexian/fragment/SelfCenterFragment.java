/*
 * Shows the signed-in rows and the sign-out button only when Constants reports a sign-in, and
 * fills in the city from the stored user. The views refresh in onActivityCreated, when the tab is
 * shown again, and when CityActivity returns its city-changed code. Signing out clears the cookie
 * table and the stored user, then hides the rows.
 */
package com.dalribex.chexian.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.CityActivity;
import com.dalribex.chexian.activity.login.PhoneActivity;
import com.dalribex.chexian.activity.login.QqForgetpassActivity;
import com.dalribex.chexian.activity.main.SettingActivity;
import com.dalribex.chexian.utils.CookieDBManager;

/**
 * The second tab: the personal centre. Signed in it opens the password change, the phone binding
 * and the user's city, and signs out; the settings open in any case.
 */
public class SelfCenterFragment extends BaseFragment implements View.OnClickListener {

	/** CityActivity answers this result code when it saved a new city. */
	private static final int CITY_CHANGED = 6;

	/**
	 * Null until onActivityCreated; showUser checks only rl_001 to stand for all of them.
	 */
	private View rl_001, rl_002, rl_003, btn_back;
	private TextView tv_003;

	@Override
	protected int getContentViewResId() {
		return R.layout.selfcenter_fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavigationBar(R.string.person_main);
		View view = getView();
		rl_001 = view.findViewById(R.id.rl_001);
		rl_002 = view.findViewById(R.id.rl_002);
		rl_003 = view.findViewById(R.id.rl_003);
		btn_back = view.findViewById(R.id.btn_back);
		tv_003 = (TextView) view.findViewById(R.id.tv_003);
		rl_001.setOnClickListener(this);
		rl_002.setOnClickListener(this);
		rl_003.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		view.findViewById(R.id.rl_rela).setOnClickListener(this);
		showUser();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			showUser();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request code is not checked, so any result carrying this code refreshes the views.
		if (resultCode == CITY_CHANGED) {
			showUser();
		}
	}

	private void showUser() {
		if (rl_001 == null) {
			return;
		}
		// The settings row rl_rela is not touched here and stays visible either way.
		int shown = Constants.hashLogin() ? View.VISIBLE : View.GONE;
		rl_001.setVisibility(shown);
		rl_002.setVisibility(shown);
		rl_003.setVisibility(shown);
		btn_back.setVisibility(shown);
		if (Constants.hashLogin()) {
			tv_003.setText(Constants.getUserInfo().getCity());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_001:
			startActivity(new Intent(getActivity(), QqForgetpassActivity.class));
			break;
		case R.id.rl_002:
			startActivity(new Intent(getActivity(), PhoneActivity.class));
			break;
		case R.id.rl_003:
			// Started for a result so that onActivityResult can show the new city.
			startActivityForResult(new Intent(getActivity(), CityActivity.class), 0);
			break;
		case R.id.rl_rela:
			startActivity(new Intent(getActivity(), SettingActivity.class));
			break;
		case R.id.btn_back:
			// Cookies are cleared first, then the stored user, and the rows hide at once without
			// waiting for another lifecycle call.
			CookieDBManager.getInstance().loginOut();
			Constants.saveUserInfo(null);
			showUser();
			break;
		default:
			break;
		}
	}
}
