package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * The answer of getOrderPageFromUser and saveOrUpdateOrder:
 * { "errorCode", "errorMessage", "data": { "islastpage", "orderList": [...], "order": {...} } }.
 */
public class UserOrderResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private UserOrderListModel data;

	public UserOrderListModel getData() {
		return data;
	}

	public void setData(UserOrderListModel data) {
		this.data = data;
	}

}
