/*
 * Read-only record of one order: every one of its 35 fields is private and has a getter but no
 * setter, so code outside can only read the values. The fields cover the car, the owner and
 * insured person, the delivery address, the effective dates, the prices, and the order state with
 * its timers. Every field is a String or a primitive, which keeps the Serializable contract intact
 * as long as any added field is of the same kinds.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * One insurance order as the server answers it (getOrderPageFromUser: data.order or
 * data.orderList[]). Prices and insurPriceList are text that the screens parse with
 * Double.valueOf; payPrice is a number. It travels between the order screens as the
 * "order_item" extra.
 */
public class UserOrderItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String carNo;
	private String vinNo;
	private String engineNo;
	private String brandNo;
	private String registerDate;
	private String carOwnersName;
	private String carIdCard;
	private String insurName;
	private String insurIdCard;
	private String recipientName;
	private String recipientMobileNo;
	/**
	 * stateCityTown is one String, while SubmitInsurReuquest takes recipientState, recipientCity
	 * and recipientTown separately.
	 */
	private String stateCityTown;
	private String fullAddress;
	private String bussiInsurEffecDate;
	private String trafficInsurEffecDate;
	/**
	 * insurPriceList and the text prices below must parse with Double.valueOf: "1200.50" gives
	 * 1200.5, "abc" throws NumberFormatException and null throws NullPointerException, so check
	 * each value before parsing it.
	 */
	private String insurPriceList;
	private String discountAmount;
	private String insurTrafficPrice;
	private String insurBussiPrice;
	private String insurCarPrice;
	/**
	 * payPrice is the only price held as a number; it reads 0.0 when it was never filled, so 0.0
	 * alone cannot tell a free order from a missing price.
	 */
	private double payPrice;
	/**
	 * id is an int and reads 0 when it was never filled.
	 */
	private int id;
	private String insurCompName;
	private String insurTotalPrice;
	/**
	 * remainPayTime is an int and remainReqTime a long, so arithmetic that mixes the two is
	 * widened to long.
	 */
	private int remainPayTime;
	private String travelCardUrl;
	private String remarks;
	private String orderOfferDesc;
	/**
	 * orderStatus is an int, while orderStatusDesc and orderColor are separate text fields;
	 * nothing in this class derives one from another.
	 */
	private int orderStatus;
	private String showCreateDate;
	private String orderStatusDesc;
	private String orderColor;
	private String insurUrl;
	private long remainReqTime;
	private String orderReqDesc;

	public String getCarNo() {
		return carNo;
	}

	public String getVinNo() {
		return vinNo;
	}

	public String getEngineNo() {
		return engineNo;
	}

	public String getBrandNo() {
		return brandNo;
	}

	public String getRegisterDate() {
		return registerDate;
	}

	public String getCarOwnersName() {
		return carOwnersName;
	}

	public String getCarIdCard() {
		return carIdCard;
	}

	public String getInsurName() {
		return insurName;
	}

	public String getInsurIdCard() {
		return insurIdCard;
	}

	public String getRecipientName() {
		return recipientName;
	}

	public String getRecipientMobileNo() {
		return recipientMobileNo;
	}

	public String getStateCityTown() {
		return stateCityTown;
	}

	public String getFullAddress() {
		return fullAddress;
	}

	public String getBussiInsurEffecDate() {
		return bussiInsurEffecDate;
	}

	public String getTrafficInsurEffecDate() {
		return trafficInsurEffecDate;
	}

	public String getInsurPriceList() {
		return insurPriceList;
	}

	public String getDiscountAmount() {
		return discountAmount;
	}

	public String getInsurTrafficPrice() {
		return insurTrafficPrice;
	}

	public String getInsurBussiPrice() {
		return insurBussiPrice;
	}

	public String getInsurCarPrice() {
		return insurCarPrice;
	}

	public double getPayPrice() {
		return payPrice;
	}

	public int getId() {
		return id;
	}

	public String getInsurCompName() {
		return insurCompName;
	}

	public String getInsurTotalPrice() {
		return insurTotalPrice;
	}

	public int getRemainPayTime() {
		return remainPayTime;
	}

	public String getTravelCardUrl() {
		return travelCardUrl;
	}

	public String getRemarks() {
		return remarks;
	}

	public String getOrderOfferDesc() {
		return orderOfferDesc;
	}

	public int getOrderStatus() {
		return orderStatus;
	}

	public String getShowCreateDate() {
		return showCreateDate;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public String getOrderColor() {
		return orderColor;
	}

	public String getInsurUrl() {
		return insurUrl;
	}

	public long getRemainReqTime() {
		return remainReqTime;
	}

	public String getOrderReqDesc() {
		return orderReqDesc;
	}
}
