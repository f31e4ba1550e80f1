/*
 * Insurance order submission holding the company and insurer ids, the names of uploaded pictures,
 * two effective dates, the chosen insurance types, channel, user, the recipient's delivery details
 * and the insured person. Every value except channelId is text. The picture names, both dates and
 * userId have getters, so they can be read back before the request goes out, while the other
 * fields can only be written.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class SubmitInsurReuquest extends BaseRequest {
	private String companyId;
	private String insurCompId;
	/**
	 * Takes the fileName that an upload answer returns, per UploadCertificateModel; idCardUrl
	 * below works the same way.
	 */
	private String travelCardUrl;
	private String idCardUrl;
	private String bussiInsurEffecDate;
	private String trafficInsurEffecDate;
	/**
	 * All chosen insurance types travel in this one String, so a list must be turned into text
	 * before setInsurTypesList.
	 */
	private String insurTypesList;
	/**
	 * Unlike channelId in LoginRequest and RegisterRequest, this one is an int, so it stays 0 when
	 * setChannelId is never called.
	 */
	private int channelId;
	private String userId;
	/**
	 * The recipient's address is given as state, city and town plus fullAddress, each set on its
	 * own; none of them is checked or combined here.
	 */
	private String recipientState;
	private String recipientCity;
	private String recipientTown;
	private String recipientName;
	private String recipientMobileNo;
	private String fullAddress;
	private String insurName;
	private String insurIdCard;
	/**
	 * id is a String, while UserOrderItem.getId() returns an int, so an order id of 42 has to
	 * become "42" before it can be passed to setId.
	 */
	private String id;

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setInsurCompId(String insurCompId) {
		this.insurCompId = insurCompId;
	}

	public String getTravelCardUrl() {
		return travelCardUrl;
	}

	public void setTravelCardUrl(String travelCardUrl) {
		this.travelCardUrl = travelCardUrl;
	}

	public String getIdCardUrl() {
		return idCardUrl;
	}

	public void setIdCardUrl(String idCardUrl) {
		this.idCardUrl = idCardUrl;
	}

	public String getBussiInsurEffecDate() {
		return bussiInsurEffecDate;
	}

	public void setBussiInsurEffecDate(String bussiInsurEffecDate) {
		this.bussiInsurEffecDate = bussiInsurEffecDate;
	}

	public String getTrafficInsurEffecDate() {
		return trafficInsurEffecDate;
	}

	public void setTrafficInsurEffecDate(String trafficInsurEffecDate) {
		this.trafficInsurEffecDate = trafficInsurEffecDate;
	}

	public void setInsurTypesList(String insurTypesList) {
		this.insurTypesList = insurTypesList;
	}

	public void setChannelId(int channelId) {
		this.channelId = channelId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setRecipientState(String recipientState) {
		this.recipientState = recipientState;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public void setRecipientTown(String recipientTown) {
		this.recipientTown = recipientTown;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public void setRecipientMobileNo(String recipientMobileNo) {
		this.recipientMobileNo = recipientMobileNo;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public void setInsurName(String insurName) {
		this.insurName = insurName;
	}

	public void setInsurIdCard(String insurIdCard) {
		this.insurIdCard = insurIdCard;
	}

	public void setId(String id) {
		this.id = id;
	}
}
