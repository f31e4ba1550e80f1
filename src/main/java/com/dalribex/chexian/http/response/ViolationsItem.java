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

	public void setWzCount(String wzCount) {
		this.wzCount = wzCount;
	}

	public String getMoneySum() {
		return moneySum;
	}

	public void setMoneySum(String moneySum) {
		this.moneySum = moneySum;
	}

	public String getFenSum() {
		return fenSum;
	}

	public void setFenSum(String fenSum) {
		this.fenSum = fenSum;
	}

	public ViolationsHistoryList getHistoryList() {
		return historyList;
	}

	public void setHistoryList(ViolationsHistoryList historyList) {
		this.historyList = historyList;
	}

	public int getHasNew() {
		return hasNew;
	}

	public void setHasNew(int hasNew) {
		this.hasNew = hasNew;
	}

}
