package com.dalribex.chexian.http.response;

/**
 * The signed WeChat app-pay parameters (the payInfo of PayModelResponse); the names are
 * WeChat's: appid, partnerid, prepayid, noncestr, timestamp, sign.
 */
public class WXPayResponse {
	private String appid;
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;
	private String sign;

	public String getAppid() {
		return appid;
	}

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getSign() {
		return sign;
	}
}
