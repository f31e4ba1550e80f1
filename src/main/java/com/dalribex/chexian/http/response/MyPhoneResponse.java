/*
 * Extends BaseResponse with one MyPhoneData data field, which getData returns as stored and which
 * is null until set.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class MyPhoneResponse extends BaseResponse {
	private MyPhoneData data;

	public MyPhoneData getData() {
		return data;
	}

	public void setData(MyPhoneData data) {
		this.data = data;
	}

}
