/*
 * Login request with ten text fields: a third-party type, MAC address, IMSI, IMEI, two channel
 * ids, a push user id, and the phone, code and password. Each field has only a setter, so this
 * class is filled in and handed on but never read here, and any field left unset stays null.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class LoginRequest extends BaseRequest {
	private String thirdType;
	private String macAddr;
	private String imsi;
	private String imei;
	/**
	 * channelId and baiduChannelId are separate fields with separate setters; setting one leaves
	 * the other null.
	 */
	private String channelId;
	private String baiduChannelId;
	private String baiduUserId;
	private String code;
	private String phone;
	private String password;

	public void setThirdType(String thirdType) {
		this.thirdType = thirdType;
	}

	public void setMacAddr(String macAddr) {
		this.macAddr = macAddr;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setBaiduChannelId(String baiduChannelId) {
		this.baiduChannelId = baiduChannelId;
	}

	public void setBaiduUserId(String baiduUserId) {
		this.baiduUserId = baiduUserId;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
