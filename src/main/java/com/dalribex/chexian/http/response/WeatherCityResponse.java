/*
 * A BaseResponse whose data is a list of WeatherCity; null if the answer has none.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.util.List;

public class WeatherCityResponse extends BaseResponse {
	private List<WeatherCity> data;

	public List<WeatherCity> getData() {
		return data;
	}
}
