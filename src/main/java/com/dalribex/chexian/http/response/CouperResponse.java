/*
 * Extends BaseResponse with one CouperData payload, null until setData is called.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class CouperResponse extends BaseResponse {
	private CouperData data;

	public CouperData getData() {
		return data;
	}

	public void setData(CouperData data) {
		this.data = data;
	}
	
}
