/*
 * A city entry from the server, each field kept as a string. No code in the class sets its fields,
 * so they are filled only from outside, by reflection as a JSON parser does. Otherwise each getter
 * returns null, and numbers or flags such as hotOrder and isHot need parsing by the caller.
 */
package com.dalribex.chexian.http.response;

public class WeatherCity {
	private String cityCode;
	private String cityName;
	private String cityTempName;
	private String citylevel;
	private String parentCode;
	private String hotOrder;
	private String isHot;
	private String isShow;

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityTempName() {
		return cityTempName;
	}

	public String getCitylevel() {
		return citylevel;
	}

	public String getParentCode() {
		return parentCode;
	}

	public String getHotOrder() {
		return hotOrder;
	}

	public String getIsHot() {
		return isHot;
	}

	public String getIsShow() {
		return isShow;
	}
}
