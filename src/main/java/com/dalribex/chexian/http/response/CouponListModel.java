package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * One coupon of the user. available is 1 when it can be used on the order, isBest "1" marks the
 * chosen one; coupCount and show are set by CouponsActivity for the section headers.
 */
public class CouponListModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private int available;
	private String isBest;
	private String couponPrice;
	private String couponUserId;
	private int coupCount;
	private boolean show;
	private String postLink;
	private String title;
	private String content;
	private String endDate;

	public int getAvailable() {
		return available;
	}

	public String getCouponPrice() {
		return couponPrice;
	}

	public String getIsBest() {
		return isBest;
	}

	public String getCouponUserId() {
		return couponUserId;
	}

	public int getCoupCount() {
		return coupCount;
	}

	public String getPostLink() {
		return postLink;
	}

	public boolean isShow() {
		return show;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setIsBest(String isBest) {
		this.isBest = isBest;
	}

	public void setCoupCount(int coupCount) {
		this.coupCount = coupCount;
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
