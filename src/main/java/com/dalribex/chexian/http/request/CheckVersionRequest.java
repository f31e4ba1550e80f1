/*
 * Request object carrying three strings, a data code, a data version and a channel id, on top of
 * whatever BaseRequest supplies; each setter stores its argument as given, with no checks.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class CheckVersionRequest extends BaseRequest {
	private String data_code;
	private String data_version;
	private String channelId;
	public String getData_code() {
		return data_code;
	}

	public void setData_code(String data_code) {
		this.data_code = data_code;
	}

	public String getData_version() {
		return data_version;
	}

	public void setData_version(String data_version) {
		this.data_version = data_version;
	}

	public String getChannelId() {
		return channelId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
