package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.io.Serializable;

/**
 * The startup ad: data is null when there is none.
 */
public class WelcomResponse extends BaseResponse {
	private WelcomData data;

	public WelcomData getData() {
		return data;
	}

	/**
	 * startupUrl is comma-separated: the image, the ad page, a title, a sub-title and the delay
	 * in seconds.
	 */
	public static class WelcomData implements Serializable {
		private String startupUrl;

		public String getStartupUrl() {
			return startupUrl;
		}
	}
}
