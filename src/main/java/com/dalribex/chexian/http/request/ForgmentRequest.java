/*
 * Request carrying three text values, moblie, code and password, each stored by its own setter,
 * with nothing read back in this class.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class ForgmentRequest extends BaseRequest {
	private String moblie;
	private String code;
	private String password;

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
