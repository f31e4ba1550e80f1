/*
 * Request carrying four text values, sysVer, brandNo, appVer and userId, each stored by its own
 * setter; none is read back in this class, and any left unset stays null.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class PhoneInfoRequest extends BaseRequest {
	private String sysVer;
	private String brandNo;
	private String appVer;
	private String userId;

	public void setSysVer(String sysVer) {
		this.sysVer = sysVer;
	}

	public void setBrandNo(String brandNo) {
		this.brandNo = brandNo;
	}

	public void setAppVer(String appVer) {
		this.appVer = appVer;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
}
