/*
 * Extends BaseResponse with one MainButtonItem payload, null until setData is called.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class MainButtonResponse extends BaseResponse {
	private MainButtonItem data;

	public MainButtonItem getData() {
		return data;
	}

	public void setData(MainButtonItem data) {
		this.data = data;
	}

	
}
