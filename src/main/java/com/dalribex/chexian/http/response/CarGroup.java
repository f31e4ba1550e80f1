/*
 * Pairs a GroupFlag string with a list of CarModel entries; both start null and are stored and
 * returned by reference.
 */
package com.dalribex.chexian.http.response;

import java.util.ArrayList;

public class CarGroup {
	private String GroupFlag;
	private ArrayList<CarModel> car;

	public String getGroupFlag() {
		return GroupFlag;
	}

	public void setGroupFlag(String groupFlag) {
		GroupFlag = groupFlag;
	}

	public ArrayList<CarModel> getCar() {
		return car;
	}

	public void setCar(ArrayList<CarModel> car) {
		this.car = car;
	}

}
