package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.util.List;

/**
 * The cities with driving restrictions, each with its date rules.
 */
public class XianXingResponse extends BaseResponse {
	private List<City> data;

	public List<City> getData() {
		return data;
	}
}
