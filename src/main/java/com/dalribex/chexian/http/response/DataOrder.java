package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * The answer of findOrderList: { "errorCode", "errorMessage", "data": { "orderList": [MyOrderData...] } }.
 * data is null until the server sends it.
 */
public class DataOrder extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private OrderList data;

	public OrderList getData() {
		return data;
	}

	public void setData(OrderList data) {
		this.data = data;
	}

}
