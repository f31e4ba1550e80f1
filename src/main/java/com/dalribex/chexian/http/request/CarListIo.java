/*
 * Wraps one list of UserCar records behind a plain getter and setter.
 */
package com.dalribex.chexian.http.request;

import java.util.List;

public class CarListIo {
	private List<UserCar> Data;

	public List<UserCar> getData() {
		return Data;
	}

	public void setData(List<UserCar> data) {
		Data = data;
	}




}
