/*
 * Request holding only a phone number as text, with a setter and no getter.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class UserloginRequest extends BaseRequest {
	private String phone;

	public void setPhone(String phone) {
		this.phone = phone;
	}
}
