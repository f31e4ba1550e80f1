package com.dalribex.chexian.activity.login;

import com.dalribex.chexian.R;
import com.dalribex.chexian.base.BaseActivity;

/**
 * Sign-in by phone and password or by phone and SMS code.
 */
public class LoginNewActivity extends BaseActivity {

	@Override
	public int getContentViewResId() {
		return R.layout.activity_new_login;
	}
}
