/*
 * Holds one CarInofListModel under carList, which itself contains two car lists.
 */
package com.dalribex.chexian.http.response;

public class LoginDoResponse {
	private CarInofListModel carList;

	public CarInofListModel getCarList() {
		return carList;
	}

	public void setCarList(CarInofListModel carList) {
		this.carList = carList;
	}

}
