/*
 * A BaseActivity subclass whose content layout id is 0 and that adds nothing more.
 */
package com.dalribex.chexian.activity.login;

import com.dalribex.chexian.base.BaseActivity;

/**
* QQ登陆页面
*/

public class QqActivity extends BaseActivity{

	@Override
	public int getContentViewResId() {
		return 0;
	}

}
