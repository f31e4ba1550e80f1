package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * A car's violation summary (wzCount, moneySum, fenSum as text, hasNew 0 or 1) and its first
 * page of violations. It travels to ViolationsInquiryActivity as the "violation_model" extra.
 */
public class ViolationsItem implements Serializable {
	private static final long serialVersionUID = 1L;
	private String wzCount;
	private String moneySum;
	private String fenSum;
	private ViolationsHistoryList historyList;
	private int hasNew;

	public String getWzCount() {
		return wzCount;
	}

	public String getMoneySum() {
		return moneySum;
	}

	public String getFenSum() {
		return fenSum;
	}

	public ViolationsHistoryList getHistoryList() {
		return historyList;
	}

	public int getHasNew() {
		return hasNew;
	}

}
