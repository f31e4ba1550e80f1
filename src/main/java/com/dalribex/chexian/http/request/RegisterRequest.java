/*
 * Registration request with nine text fields: userId, phone, code, password, channelId, MAC
 * address, IMSI, IMEI and a push channel id. It shares most fields with LoginRequest but has
 * userId and lacks thirdType and baiduUserId. All fields are filled by setters, and only phone and
 * code have getters that read them back.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class RegisterRequest extends BaseRequest {
	private String userId;
	private String phone;
	private String code;
	private String password;
	private String channelId;
	private String macAddr;
	private String imsi;
	private String imei;
	private String baiduChannelId;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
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

	public void setBaiduChannelId(String baiduChannelId) {
		this.baiduChannelId = baiduChannelId;
	}
}
