package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * The answer of getWeather: { "errorCode", "errorMessage", "data": WaetherItemResponse }.
 */
public class WaetherResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private WaetherItemResponse data;

	public WaetherItemResponse getData() {
		return data;
	}
}
