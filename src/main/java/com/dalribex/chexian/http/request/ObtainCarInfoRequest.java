/*
 * Request carrying a userId and carList; carList is a single String, so a list of cars must be
 * turned into text before setCarList.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class ObtainCarInfoRequest extends BaseRequest {
	private String carList;
	private String userId;

	public void setCarList(String carList) {
		this.carList = carList;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
