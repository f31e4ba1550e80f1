/*
 * Request naming a city both by text name and by int code; the code stays 0 until set, and both
 * values can be read back.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class WeatherRequest extends BaseRequest {
	private String cityName;
	private int cityCode;

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public int getCityCode() {
		return cityCode;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}
}
