/*
 * Wraps an ArrayList of MyOrderData that starts empty, so the getter is non-null unless
 * setOrderList receives null.
 */
package com.dalribex.chexian.http.response;

import java.util.ArrayList;

public class OrderList {
	private ArrayList<MyOrderData> orderList = new ArrayList<MyOrderData>();

	/**
	 * Returns the live list, so a caller's additions or removals change this object.
	 */
	public ArrayList<MyOrderData> getOrderList() {
		return orderList;
	}

	public void setOrderList(ArrayList<MyOrderData> orderList) {
		this.orderList = orderList;
	}

}
