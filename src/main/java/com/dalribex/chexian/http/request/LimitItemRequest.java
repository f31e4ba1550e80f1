/*
 * Data holder pairing a day with its restricted plate tail number, both as strings, with getters
 * and setters only.
 */
package com.dalribex.chexian.http.request;

/**
 * 限行信息列表条目请求
 */
public class LimitItemRequest {

	// 日期
	private String day;
	// 限行尾号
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
