/*
 * Serializable record linking ids, a type code and a string value to an InsuranceTypeModel held in
 * baoInsuranceType; getters and setters are grouped separately but map one-to-one onto the eight
 * fields.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

public class InsuranceRelationModel implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * The three int fields default to 0 when never set, so a 0 cannot be told apart from a missing
	 * value.
	 */
	private int id;
	private int itemId;
	private int type;
	private String insuranceItemValue;// 商业保险额度值
	private String sn;
	/**
	 * isupdate and state are kept as free strings; no allowed values are checked here.
	 */
	private String isupdate;
	private String state;
	private InsuranceTypeModel baoInsuranceType;

	public int getId() {
		return id;
	}

	public int getItemId() {
		return itemId;
	}

	public int getType() {
		return type;
	}

	public String getInsuranceItemValue() {
		return insuranceItemValue;
	}

	public String getSn() {
		return sn;
	}

	public String getIsupdate() {
		return isupdate;
	}

	public String getState() {
		return state;
	}

	public InsuranceTypeModel getBaoInsuranceType() {
		return baoInsuranceType;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setInsuranceItemValue(String insuranceItemValue) {
		this.insuranceItemValue = insuranceItemValue;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setIsupdate(String isupdate) {
		this.isupdate = isupdate;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setBaoInsuranceType(InsuranceTypeModel baoInsuranceType) {
		this.baoInsuranceType = baoInsuranceType;
	}

}
