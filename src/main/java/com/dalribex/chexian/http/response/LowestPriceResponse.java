package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.util.List;

/**
 * The answer of the coupon look-ups (findCouponListByUserId, getCouponListAndActivate):
 * { "errorCode", "errorMessage", "data": { "couponList": [CouponListModel...], "info": n } }.
 */
public class LowestPriceResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private LowestPriceData data;

	public LowestPriceData getData() {
		return data;
	}

	/**
	 * couponList is the user's coupons for the order; info is the activation outcome code that
	 * CouponsActivity switches on.
	 */
	public static class LowestPriceData {
		private List<CouponListModel> couponList;
		private int info;

		public List<CouponListModel> getCouponList() {
			return couponList;
		}

		public int getInfo() {
			return info;
		}

	}
}
