/*
 * Extends BaseResponse with a PreferItemResponse data field, so the item list sits one level down
 * at getData().getUserInfo().
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class PreferResponse extends BaseResponse {
	
	private PreferItemResponse data;

	public PreferItemResponse getData() {
		return data;
	}

	public void setData(PreferItemResponse data) {
		this.data = data;
	}

	

}
