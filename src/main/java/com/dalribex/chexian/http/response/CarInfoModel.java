/*
 * Read-only view of one of the user's cars: plate, engine and VIN numbers, type, area, insurer id,
 * dates, logo, license image, audit state and violation totals. The class has no setters or
 * constructor, so only code that writes its fields directly can fill them, and the getters simply
 * return them. Any field that is never filled reads as 0 for ints and null for text.
 */
package com.dalribex.chexian.http.response;

public class CarInfoModel {
	private int id;
	private String userId;
	private String carNo;
	private String engineNo;
	private String vinNo;
	private String carType;
	private String illegalArea;
	private int insurCompId;
	private String registerDate;
	private String insuranceDate;
	private String carSeriesId;
	private String brandLogo;
	private String licenseImage;
	private int auditFlag;
	/**
	 * fenSum, moneySum and wzCount are text here, while ViolationsHistoryItem keeps fen and money
	 * per violation as ints, so these totals must be parsed before they are compared with sums of
	 * items.
	 */
	private String fenSum;
	private String moneySum;
	private String wzCount;
	private String auditRemarks;

	public int getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public String getVinNo() {
		return vinNo;
	}

	public String getCarType() {
		return carType;
	}

	public String getIllegalArea() {
		return illegalArea;
	}

	public int getInsurCompId() {
		return insurCompId;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public String getInsuranceDate() {
		return insuranceDate;
	}

	public String getCarSeriesId() {
		return carSeriesId;
	}

	public String getBrandLogo() {
		return brandLogo;
	}

	public String getLicenseImage() {
		return licenseImage;
	}

	public int getAuditFlag() {
		return auditFlag;
	}

	public String getFenSum() {
		return fenSum;
	}

	public String getMoneySum() {
		return moneySum;
	}

	public String getWzCount() {
		return wzCount;
	}

	public String getAuditRemarks() {
		return auditRemarks;
	}
}
