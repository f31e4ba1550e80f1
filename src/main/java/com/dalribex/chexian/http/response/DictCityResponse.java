/*
 * Plain holder for a city id, a name, a carHead string and three Integer values: engineno, classno
 * and registno.
 */
package com.dalribex.chexian.http.response;

public class DictCityResponse {
	private String cityId;
	private String cityName;
	private String carHead;
	/**
	 * These three are boxed Integer rather than int, so each stays null when never set, and
	 * unboxing a null into an int throws NullPointerException.
	 */
	private Integer engineno;
	private Integer classno;
	private Integer registno;

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCarHead() {
		return carHead;
	}

	public void setCarHead(String carHead) {
		this.carHead = carHead;
	}

	public Integer getEngineno() {
		return engineno;
	}

	public void setEngineno(Integer engineno) {
		this.engineno = engineno;
	}

	public Integer getClassno() {
		return classno;
	}

	public void setClassno(Integer classno) {
		this.classno = classno;
	}

	public Integer getRegistno() {
		return registno;
	}

	public void setRegistno(Integer registno) {
		this.registno = registno;
	}

}
