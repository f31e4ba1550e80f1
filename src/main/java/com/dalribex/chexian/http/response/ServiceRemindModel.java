package com.dalribex.chexian.http.response;

/**
 * A car's maintenance (type "1") or annual-inspection (type "0") reminder: the date it is due
 * (nextTime, "yyyy-MM-dd") and the time of day to remind (remindTime, "HH:mm").
 */
public class ServiceRemindModel {
	private String car_num;
	private int carId;
	private String type;
	private String nextTime;
	private String remindTime;

	public String getCar_num() {
		return car_num;
	}

	public void setCar_num(String car_num) {
		this.car_num = car_num;
	}

	public int getCarId() {
		return carId;
	}

	public void setCarId(int carId) {
		this.carId = carId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNextTime() {
		return nextTime;
	}

	public void setNextTime(String nextTime) {
		this.nextTime = nextTime;
	}

	public String getRemindTime() {
		return remindTime;
	}

	public void setRemindTime(String remindTime) {
		this.remindTime = remindTime;
	}
}
