/*
 * Extends BaseResponse with one LocationDate payload, returned by getData without copying.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class LocationResponse extends BaseResponse {
	private LocationDate data;

	public LocationDate getData() {
		return data;
	}

	public void setData(LocationDate data) {
		this.data = data;
	}

	
}
