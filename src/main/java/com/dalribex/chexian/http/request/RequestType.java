/*
 * Request pairing an int type, which stays 0 until set, with a text userId; both have setters
 * only.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class RequestType extends BaseRequest {
	private int type;
	private String userId;

	public void setType(int type) {
		this.type = type;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
