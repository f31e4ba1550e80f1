/*
 * Extends BaseResponse with a list of InsurancesResponse entries under insurancesList, unlike the
 * other response classes here, whose payload field is named data.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.util.List;

public class InsurancesListResponse extends BaseResponse {
	private List<InsurancesResponse> insurancesList;

	public List<InsurancesResponse> getInsurancesList() {
		return insurancesList;
	}

	public void setInsurancesList(List<InsurancesResponse> insurancesList) {
		this.insurancesList = insurancesList;
	}

}
