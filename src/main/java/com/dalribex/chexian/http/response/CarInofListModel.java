/*
 * Holds two separate lists of CarInfoModel, carList and userCar, with no link enforced between
 * them; either may be null if never set.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class CarInofListModel {
	private List<CarInfoModel> carList;
	private List<CarInfoModel> userCar;

	public List<CarInfoModel> getCarList() {
		return carList;
	}

	public void setCarList(List<CarInfoModel> carList) {
		this.carList = carList;
	}

	public List<CarInfoModel> getUserCar() {
		return userCar;
	}

	public void setUserCar(List<CarInfoModel> userCar) {
		this.userCar = userCar;
	}

}
