/*
 * Adds one string user id to BaseRequest; the field is package-private, so same-package code can
 * skip the accessors.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class UserInforRequest extends BaseRequest {
	String useid;

	public String getUseid() {
		return useid;
	}

	public void setUseid(String useid) {
		this.useid = useid;
	}

}
