/*
 * Request adding one int id to BaseRequest; the id reads 0 until set.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class ShowMessICORequest extends BaseRequest {
	private int uId;

	public int getUId() {
		return uId;
	}

	public void setUId(int uId) {
		this.uId = uId;
	}

}
