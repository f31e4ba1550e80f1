/*
 * Extends BaseResponse with one MainPageNewMessage data field, which is null until setData is
 * called.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class MainPageNewMessageResponse  extends BaseResponse{
	private MainPageNewMessage data;

	public MainPageNewMessage getData() {
		return data;
	}

	public void setData(MainPageNewMessage data) {
		this.data = data;
	}

}
