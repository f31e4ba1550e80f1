package com.dalribex.chexian.http.response;

/**
 * Today's weather in a city: its icon's path on the server (img), the weather and temperature,
 * the weekday and the car-wash advice (index_xc).
 */
public class WaetherItemResponse {
	private String img;
	private String index_xc;
	private String week;
	private String city;
	private String weather;
	private String temp;

	public String getImg() {
		return img;
	}

	public String getIndex_xc() {
		return index_xc;
	}

	public String getWeek() {
		return week;
	}

	public String getCity() {
		return city;
	}

	public String getWeather() {
		return weather;
	}

	public String getTemp() {
		return temp;
	}
}
