/*
 * Extends BaseResponse with one APKData payload, stored and returned by reference without copying.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class APKModelResponse extends BaseResponse {
	private APKData data;

	public APKData getData() {
		return data;
	}

	public void setData(APKData data) {
		this.data = data;
	}

}
