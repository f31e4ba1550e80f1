/*
 * Serializable holder for a city's id, name, pushTime string, isrotate string and its list of
 * DateRule entries, plus a toString that prints all five fields.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the runtime derives one from the class structure and any field
 * change alters it.
 */
public class City implements Serializable {

	private String pushTime;
	private String cityId;
	private String cityname;
	private String isrotate;
	private List<DateRule> date_rule;

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public String getCityId() {
		return cityId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}

	public String getIsrotate() {
		return isrotate;
	}

	public void setIsrotate(String isrotate) {
		this.isrotate = isrotate;
	}

	public List<DateRule> getDate_rule() {
		return date_rule;
	}

	public void setDate_rule(List<DateRule> date_rule) {
		this.date_rule = date_rule;
	}

	@Override
	public String toString() {
		// The list prints through each DateRule's own toString, so output grows with the number of
		// rules.
		return "City [  cityId=" + cityId + ", pushTime=" + pushTime
				+ ", cityname=" + cityname + ", isrotate=" + isrotate
				+ ", date_rule=" + date_rule + "]";
	}

}
