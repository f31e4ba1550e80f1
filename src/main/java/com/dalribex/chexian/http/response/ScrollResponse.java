/*
 * Extends BaseResponse with a ScrollItemResponse data field, so the promotion list is reached
 * through getData().getPromotion().
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class ScrollResponse extends BaseResponse {

	private ScrollItemResponse data;

	public ScrollItemResponse getData() {
		return data;
	}

	public void setData(ScrollItemResponse data) {
		this.data = data;
	}

	
}
