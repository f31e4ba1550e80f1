/*
 * Extends BaseResponse with a single InsurCompanyOfTypeData payload, null until setData stores
 * one.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class InsurCompanyOfTypeResponse extends BaseResponse {
	private InsurCompanyOfTypeData data;

	public InsurCompanyOfTypeData getData() {
		return data;
	}

	public void setData(InsurCompanyOfTypeData data) {
		this.data = data;
	}
	
}
