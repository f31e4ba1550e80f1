/*
 * Request holding a coupon code, an order id and a user id, all as text, each set by its own
 * setter and none read back in this class.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class CouponListRequest extends BaseRequest {
	private String code;
	private String orderId;
	private String userId;

	public void setCode(String code) {
		this.code = code;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
