/*
 * Extends BaseResponse with one InsurCompanyListModel payload that getData returns without
 * copying; null until set.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class InsurCompanyResponse extends BaseResponse {
	private InsurCompanyListModel data;

	public InsurCompanyListModel getData() {
		return data;
	}

	public void setData(InsurCompanyListModel data) {
		this.data = data;
	}
	
}
