package com.dalribex.chexian.http.response;

/**
 * The push channel this phone was registered under.
 */
public class BaiduChannelId {
	private String channelId;
	private String userId;

	public String getChannelId() {
		return channelId;
	}

	public String getUserId() {
		return userId;
	}
}
