/*
 * Parameters of appPayMethod, sent as the form fields type and orderId.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class AppPayRequest extends BaseRequest {
	private String type;
	private String orderId;

	public void setType(String type) {
		this.type = type;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
