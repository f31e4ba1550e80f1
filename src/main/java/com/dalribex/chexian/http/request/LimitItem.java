/*
 * Pairs a day string with a limit number held as text; neither value is parsed or checked.
 */
package com.dalribex.chexian.http.request;

public class LimitItem {
	private String day;
	private String limitNum;

	public String getDay() {
		return day;
	}

	public String getLimitNum() {
		return limitNum;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public void setLimitNum(String limitNum) {
		this.limitNum = limitNum;
	}

}
