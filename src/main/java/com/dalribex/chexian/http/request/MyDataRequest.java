/*
 * Request holding a single userId, set through setUserId and never read back here.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class MyDataRequest extends BaseRequest {
	private String userId;

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
