/*
 * Request for a user's orders: orderId and pageNo are ints that stay 0 until set, userId is text,
 * and only pageNo can be read back.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class ObtainOrderRequest extends BaseRequest {
	private int orderId;
	private int pageNo;
	private String userId;

	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
