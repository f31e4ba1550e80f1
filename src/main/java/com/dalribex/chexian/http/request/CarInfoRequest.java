/*
 * Car details for updateCarInfo and updateCarInsurance. APIClient sends each string field that is
 * set, and both int fields, under their own names.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class CarInfoRequest extends BaseRequest {
	private String cid;
	private String carId;
	private String illegalArea;
	private String engineNo;
	private String vinNo;
	private String carType;
	/**
	 * The date strings are sent as given; nothing here checks their format.
	 */
	private String registerDate;
	private String carSeriesId;
	/**
	 * Ints are never null, so id and insuranceId are always posted, as "0" when unset.
	 */
	private int id;
	private int insuranceId;
	private String insuranceDate;
	private String userId;
	/**
	 * Latitude and longitude are strings and are passed on without conversion.
	 */
	private String latitude;
	private String longitude;

	public void setCid(String cid) {
		this.cid = cid;
	}

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setIllegalArea(String illegalArea) {
		this.illegalArea = illegalArea;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public void setVinNo(String vinNo) {
		this.vinNo = vinNo;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public void setCarSeriesId(String carSeriesId) {
		this.carSeriesId = carSeriesId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInsuranceId(int insuranceId) {
		this.insuranceId = insuranceId;
	}

	public void setInsuranceDate(String insuranceDate) {
		this.insuranceDate = insuranceDate;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
