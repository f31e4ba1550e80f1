/*
 * Holds one violation: wzId, date, area, status, info and code as text, fen and money as ints, and
 * the ids of the car, city, province and user as text. Every field except id has both a getter and
 * a setter, so an item can be built by hand as well as read.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * One violation. Serializable because ViolationsItem, which holds a page of them, travels in an
 * Intent.
 */
public class ViolationsHistoryItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String wzId;
	private String occurDate;
	/**
	 * id has a getter but no setter, so an item built by hand keeps an id of 0 while every other
	 * field can be set.
	 */
	private int id;
	/**
	 * fen and money are ints here, while ViolationsItem and CarInfoModel carry their totals as
	 * text: items with fen 3 and fen 6 sum to 9, which needs String.valueOf before it can be
	 * compared with a fenSum of "9".
	 */
	private int fen;
	private int money;
	private String status;
	private String info;
	private String occurArea;
	private String carId;
	private String cityId;
	private String code;
	private String provinceId;
	private String userId;

	public String getWzId() {
		return wzId;
	}

	public String getOccurDate() {
		return occurDate;
	}

	public int getId() {
		return id;
	}

	public int getFen() {
		return fen;
	}

	public int getMoney() {
		return money;
	}

	public String getStatus() {
		return status;
	}

	public String getInfo() {
		return info;
	}

	public String getOccurArea() {
		return occurArea;
	}

	public String getCarId() {
		return carId;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCode() {
		return code;
	}

	public String getProvinceId() {
		return provinceId;
	}

	public String getUserId() {
		return userId;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setFen(int fen) {
		this.fen = fen;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setWzId(String wzId) {
		this.wzId = wzId;
	}

	public void setOccurArea(String occurArea) {
		this.occurArea = occurArea;
	}

	public void setOccurDate(String occurDate) {
		this.occurDate = occurDate;
	}

	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
