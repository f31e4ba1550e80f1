/*
 * Serializable holder of string settings keyed by dateId and limtId, with values for odd, even,
 * monday, tuesday, thirday, thursday and friday, plus a toString. All fields default to null and
 * setters store values unchecked.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so the runtime computes one from the class structure and any field
 * change alters it.
 */
public class LimtRule implements Serializable {
	private String dateId;
	private String limtId;
	private String odd;
	private String even;
	private String monday;
	private String tuesday;
	private String thirday;
	private String thursday;
	private String friday;
	
	
	
	public String getOdd() {
		return odd;
	}
	public void setOdd(String odd) {
		this.odd = odd;
	}
	public String getLimtId() {
		return limtId;
	}
	public void setLimtId(String limtId) {
		this.limtId = limtId;
	}
	public String getDateId() {
		return dateId;
	}
	public void setDateId(String dateId) {
		this.dateId = dateId;
	}
	public String getEven() {
		return even;
	}
	public void setEven(String even) {
		this.even = even;
	}
	public String getMonday() {
		return monday;
	}
	public void setMonday(String monday) {
		this.monday = monday;
	}
	public String getTuesday() {
		return tuesday;
	}
	public void setTuesday(String tuesday) {
		this.tuesday = tuesday;
	}
	public String getThirday() {
		return thirday;
	}
	public void setThirday(String thirday) {
		this.thirday = thirday;
	}
	public String getThursday() {
		return thursday;
	}
	public void setThursday(String thursday) {
		this.thursday = thursday;
	}
	public String getFriday() {
		return friday;
	}
	public void setFriday(String friday) {
		this.friday = friday;
	}
	
	/**
	 * Prints odd, even and the five day fields but leaves out dateId and limtId, so rules from
	 * different dates can print identically.
	 */
	@Override
	public String toString() {
		return "LimtRule [odd=" + odd + ", even=" + even + ", monday="
				+ monday + ", tuesday=" + tuesday + ", thirday=" + thirday
				+ ", thursday=" + thursday + ", friday=" + friday + "]";
	}
	
	
	
	
	
}
