/*
 * Request holding one text field, UId, with a setter and no getter.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class InsuranceRequest extends BaseRequest {
	private String UId;

	public void setUId(String UId) {
		this.UId = UId;
	}
}
