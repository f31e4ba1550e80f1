/*
 * Extends BaseResponse with a single MainPageModel data field, and getData returns null until
 * setData runs.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class MainPageResponse extends BaseResponse {
	private MainPageModel data;

	public MainPageModel getData() {
		return data;
	}

	public void setData(MainPageModel data) {
		this.data = data;
	}

	
}
