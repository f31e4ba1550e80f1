/*
 * Serializable rule entry tying a date range, kept as beginDate and endDate strings, and a
 * LimtRule to a city, with an int diffDay and a link to another DateRule through nextDate. Dates
 * stay raw strings and are never parsed or checked here.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

public class DateRule implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String dateId;
	private String cityId;
	private String endDate;
	private String beginDate;
	private String legalholidays;
	private String description;
	private LimtRule limit_rule;
	/**
	 * Defaults to 0 until setDiffDay is called.
	 */
	private int diffDay;  //与当前日期相差的天数.
	/**
	 * Because this field is not transient, serializing one rule also writes every rule reachable
	 * through nextDate.
	 */
	private DateRule nextDate;

	public String getDateId() {
		return dateId;
	}
	public void setDateId(String dateId) {
		this.dateId = dateId;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}
	public String getLegalholidays() {
		return legalholidays;
	}
	public void setLegalholidays(String legalholidays) {
		this.legalholidays = legalholidays;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public LimtRule getLimit_rule() {
		return limit_rule;
	}
	public void setLimit_rule(LimtRule limit_rule) {
		this.limit_rule = limit_rule;
	}
	
	public int getDiffDay() {
		return diffDay;
	}
	public void setDiffDay(int diffDay) {
		this.diffDay = diffDay;
	}
	public DateRule getNextDate() {
		return nextDate;
	}
	public void setNextDate(DateRule nextDate) {
		this.nextDate = nextDate;
	}
	/**
	 * Leaves out diffDay and nextDate, so rules differing only in those print alike; limit_rule
	 * prints through LimtRule's own toString.
	 */
	@Override
	public String toString() {
		return "DateRule [limit_rule=" + limit_rule + ", dateId=" + dateId
				+ ", cityId=" + cityId + ", endDate=" + endDate
				+ ", beginDate=" + beginDate + ", legalholidays="
				+ legalholidays + ", description=" + description + "]";
	}
	
	
	
	
	
}
