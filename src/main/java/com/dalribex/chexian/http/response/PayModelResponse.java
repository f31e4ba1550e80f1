package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * The answer of appPayMethod: { "errorCode", "errorMessage", "data": { "payInfo": WXPayResponse } }.
 * Its data is a PayModel, null until the server sends it.
 */
public class PayModelResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private PayModel data;

	public PayModel getData() {
		return data;
	}

	public void setData(PayModel data) {
		this.data = data;
	}

}
