/*
 * Holds three int values, myCar, myOrder and myCoupon, and each is 0 until it is set.
 */
package com.dalribex.chexian.http.response;

public class MyData {

	private int myCar;
	private int myOrder;
	private int myCoupon;
	public int getMyCar() {
		return myCar;
	}
	public void setMyCar(int myCar) {
		this.myCar = myCar;
	}
	/**
	 * The getters and setters are not in field order, but each one reads or writes only its own
	 * field.
	 */
	public int getMyCoupon() {
		return myCoupon;
	}
	public int getMyOrder() {
		return myOrder;
	}
	public void setMyCoupon(int myCoupon) {
		this.myCoupon = myCoupon;
	}
	public void setMyOrder(int myOrder) {
		this.myOrder = myOrder;
	}
}
