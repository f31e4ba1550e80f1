/*
 * Holds one WXPayResponse under payInfo, which is null until setPayInfo runs.
 */
package com.dalribex.chexian.http.response;

public class PayModel {
	private WXPayResponse payInfo;

	public WXPayResponse getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(WXPayResponse payInfo) {
		this.payInfo = payInfo;
	}

}
