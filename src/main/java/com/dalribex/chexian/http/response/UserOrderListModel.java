package com.dalribex.chexian.http.response;

import java.io.Serializable;
import java.util.List;

/**
 * The data of UserOrderResponse: a page of the user's orders (orderList, islastpage) or the one
 * order asked for (order).
 */
public class UserOrderListModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private boolean islastpage;
	private List<UserOrderItem> orderList;
	private UserOrderItem order;

	public boolean isIslastpage() {
		return islastpage;
	}

	public List<UserOrderItem> getOrderList() {
		return orderList;
	}

	public UserOrderItem getOrder() {
		return order;
	}

}
