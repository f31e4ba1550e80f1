package com.dalribex.chexian.http.response;

/**
 * Where the phone is: the coordinates and the city the server found for them.
 */
public class LocationItem {
	private String x;
	private String y;
	private String city;
	private String provinceShortName;

	public String getX() {
		return x;
	}

	public void setX(String x) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getCity() {
		return city;
	}

	public String getProvinceShortName() {
		return provinceShortName;
	}
}
