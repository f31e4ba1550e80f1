/*
 * Holds one order record as 39 String fields covering the order, the vehicle, the insured person,
 * the recipient's address, prices and status. Every value, including dates, prices and flag-like
 * fields, is a plain String, so the class converts and validates nothing. Each field has a getter
 * and a setter that store and return the reference unchanged. toString prints every field in
 * declaration order.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * 用户订单信息
 */
public class MyOrderData implements Serializable {
	/**
	 * Java serialization compares this fixed value instead of one derived from the field list, so
	 * adding a field does not by itself stop older serialized orders from loading.
	 */
	private static final long serialVersionUID = -7060210544600464481L;
	/**
	 * id and orderNo are separate Strings, and nothing here links one to the other or checks that
	 * either is present.
	 */
	private String id;
	private String orderNo;
	private String userId;
	private String carNo;
	private String registerDate;
	private String engineNo;
	private String vinNo;
	private String brandNo;
	private String brandCode;
	/**
	 * insurTypesList is a single String and not a collection, so this class does no splitting or
	 * parsing of its entries.
	 */
	private String insurTypesList;
	private String insurCompId;
	private String insurName;
	private String insurIdCard;
	private String insurMobileNo;
	private String carOwnersName;
	private String carIdCard;
	/**
	 * isTransCar is a String rather than a boolean, so any test of it compares text, and null is
	 * possible as a value separate from any flag.
	 */
	private String isTransCar;
	/**
	 * Both effective dates are raw Strings, and no format is enforced here.
	 */
	private String bussiInsurEffecDate;
	private String trafficInsurEffecDate;
	private String recipientName;
	private String recipientMobileNo;
	private String recipientState;
	private String recipientCity;
	private String recipientTown;
	private String fullAddress;
	private String orderStatus;
	private String payModel;
	/**
	 * insurForceOrderNo and insurBizOrderNo are stored independently of orderNo, and setting one
	 * never updates another.
	 */
	private String insurForceOrderNo;
	private String insurBizOrderNo;
	private String orderDate;
	/**
	 * insurPriceList, like insurTypesList, is one String and not a list.
	 */
	private String insurPriceList;
	/**
	 * Prices are Strings, so no arithmetic happens here. insurTotalPrice is stored as given and is
	 * not computed from insurTrafficPrice and insurBussiPrice, so the class cannot tell if they
	 * disagree.
	 */
	private String insurTrafficPrice;
	private String insurBussiPrice;
	private String insurTotalPrice;
	private String insurCarPrice;
	/**
	 * sessionId is not transient, so it is serialized with the object like every other field, and
	 * toString prints it too.
	 */
	private String sessionId;
	private String orderColor;
	private String insurCompName;
	/**
	 * orderStatusDesc is kept apart from orderStatus, so a caller that changes one leaves the
	 * other as it was.
	 */
	private String orderStatusDesc;

	/**
	 * Builds the text by string concatenation over all 39 instance fields in declaration order and
	 * skips only the static serialVersionUID. A null field prints as the word null, so with id "7"
	 * and everything else unset the result starts "MyOrderData [id=7, orderNo=null, userId=null".
	 * A newly added field appears here only if it is also added to this expression.
	 */
	@Override
	public String toString() {
		return "MyOrderData [id=" + id + ", orderNo=" + orderNo + ", userId="
				+ userId + ", carNo=" + carNo + ", registerDate="
				+ registerDate + ", engineNo=" + engineNo + ", vinNo=" + vinNo
				+ ", brandNo=" + brandNo + ", brandCode=" + brandCode
				+ ", insurTypesList=" + insurTypesList + ", insurCompId="
				+ insurCompId + ", insurName=" + insurName + ", insurIdCard="
				+ insurIdCard + ", insurMobileNo=" + insurMobileNo
				+ ", carOwnersName=" + carOwnersName + ", carIdCard="
				+ carIdCard + ", isTransCar=" + isTransCar
				+ ", bussiInsurEffecDate=" + bussiInsurEffecDate
				+ ", trafficInsurEffecDate=" + trafficInsurEffecDate
				+ ", recipientName=" + recipientName + ", recipientMobileNo="
				+ recipientMobileNo + ", recipientState=" + recipientState
				+ ", recipientCity=" + recipientCity + ", recipientTown="
				+ recipientTown + ", fullAddress=" + fullAddress
				+ ", orderStatus=" + orderStatus + ", payModel=" + payModel
				+ ", insurForceOrderNo=" + insurForceOrderNo
				+ ", insurBizOrderNo=" + insurBizOrderNo + ", orderDate="
				+ orderDate + ", insurPriceList=" + insurPriceList
				+ ", insurTrafficPrice=" + insurTrafficPrice
				+ ", insurBussiPrice=" + insurBussiPrice + ", insurTotalPrice="
				+ insurTotalPrice + ", insurCarPrice=" + insurCarPrice
				+ ", sessionId=" + sessionId + ", orderColor=" + orderColor
				+ ", insurCompName=" + insurCompName + ", orderStatusDesc="
				+ orderStatusDesc + "]";
	}

	public String getId() {
		return id;
	}

	/**
	 * The setter stores the given reference as is, with no trimming, null check or validation, and
	 * every setter below does the same.
	 */
	public void setId(String id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public void setRegisterDate(String registerDate) {
		this.registerDate = registerDate;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public void setEngineNo(String engineNo) {
		this.engineNo = engineNo;
	}

	public String getVinNo() {
		return vinNo;
	}

	public void setVinNo(String vinNo) {
		this.vinNo = vinNo;
	}

	public String getBrandNo() {
		return brandNo;
	}

	public void setBrandNo(String brandNo) {
		this.brandNo = brandNo;
	}

	public String getBrandCode() {
		return brandCode;
	}

	public void setBrandCode(String brandCode) {
		this.brandCode = brandCode;
	}

	public String getInsurTypesList() {
		return insurTypesList;
	}

	public void setInsurTypesList(String insurTypesList) {
		this.insurTypesList = insurTypesList;
	}

	public String getInsurCompId() {
		return insurCompId;
	}

	public void setInsurCompId(String insurCompId) {
		this.insurCompId = insurCompId;
	}

	public String getInsurName() {
		return insurName;
	}

	public void setInsurName(String insurName) {
		this.insurName = insurName;
	}

	public String getInsurIdCard() {
		return insurIdCard;
	}

	public void setInsurIdCard(String insurIdCard) {
		this.insurIdCard = insurIdCard;
	}

	public String getInsurMobileNo() {
		return insurMobileNo;
	}

	public void setInsurMobileNo(String insurMobileNo) {
		this.insurMobileNo = insurMobileNo;
	}

	public String getCarOwnersName() {
		return carOwnersName;
	}

	public void setCarOwnersName(String carOwnersName) {
		this.carOwnersName = carOwnersName;
	}

	public String getCarIdCard() {
		return carIdCard;
	}

	public void setCarIdCard(String carIdCard) {
		this.carIdCard = carIdCard;
	}

	public String getIsTransCar() {
		return isTransCar;
	}

	public void setIsTransCar(String isTransCar) {
		this.isTransCar = isTransCar;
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

	public String getRecipientName() {
		return recipientName;
	}

	public void setRecipientName(String recipientName) {
		this.recipientName = recipientName;
	}

	public String getRecipientMobileNo() {
		return recipientMobileNo;
	}

	public void setRecipientMobileNo(String recipientMobileNo) {
		this.recipientMobileNo = recipientMobileNo;
	}

	public String getRecipientState() {
		return recipientState;
	}

	public void setRecipientState(String recipientState) {
		this.recipientState = recipientState;
	}

	public String getRecipientCity() {
		return recipientCity;
	}

	public void setRecipientCity(String recipientCity) {
		this.recipientCity = recipientCity;
	}

	public String getRecipientTown() {
		return recipientTown;
	}

	public void setRecipientTown(String recipientTown) {
		this.recipientTown = recipientTown;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public void setFullAddress(String fullAddress) {
		this.fullAddress = fullAddress;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	/**
	 * Changing orderStatus leaves orderStatusDesc and orderColor untouched.
	 */
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayModel() {
		return payModel;
	}

	public void setPayModel(String payModel) {
		this.payModel = payModel;
	}

	public String getInsurForceOrderNo() {
		return insurForceOrderNo;
	}

	public void setInsurForceOrderNo(String insurForceOrderNo) {
		this.insurForceOrderNo = insurForceOrderNo;
	}

	public String getInsurBizOrderNo() {
		return insurBizOrderNo;
	}

	public void setInsurBizOrderNo(String insurBizOrderNo) {
		this.insurBizOrderNo = insurBizOrderNo;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public void setOrderDate(String orderDate) {
		this.orderDate = orderDate;
	}

	public String getInsurPriceList() {
		return insurPriceList;
	}

	public void setInsurPriceList(String insurPriceList) {
		this.insurPriceList = insurPriceList;
	}

	public String getInsurTrafficPrice() {
		return insurTrafficPrice;
	}

	public void setInsurTrafficPrice(String insurTrafficPrice) {
		this.insurTrafficPrice = insurTrafficPrice;
	}

	public String getInsurBussiPrice() {
		return insurBussiPrice;
	}

	public void setInsurBussiPrice(String insurBussiPrice) {
		this.insurBussiPrice = insurBussiPrice;
	}

	public String getInsurTotalPrice() {
		return insurTotalPrice;
	}

	public void setInsurTotalPrice(String insurTotalPrice) {
		this.insurTotalPrice = insurTotalPrice;
	}

	public String getInsurCarPrice() {
		return insurCarPrice;
	}

	public void setInsurCarPrice(String insurCarPrice) {
		this.insurCarPrice = insurCarPrice;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getOrderColor() {
		return orderColor;
	}

	/**
	 * orderColor is a free String, and no format is checked.
	 */
	public void setOrderColor(String orderColor) {
		this.orderColor = orderColor;
	}

	public String getInsurCompName() {
		return insurCompName;
	}

	public void setInsurCompName(String insurCompName) {
		this.insurCompName = insurCompName;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	/**
	 * Adding a field means a new getter and setter pair like this one, plus an entry in toString
	 * above.
	 */
	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

}
