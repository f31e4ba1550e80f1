package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * A car whose insurance ends soon: its plate and the days left.
 */
public class InsTime implements Serializable {
	private static final long serialVersionUID = 1L;
	private String day;
	private String carNo;

	public String getDay() {
		return day;
	}

	public String getCarNo() {
		return carNo;
	}
}
