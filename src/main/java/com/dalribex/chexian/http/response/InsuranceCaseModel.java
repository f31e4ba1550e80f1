/*
 * Wraps one list of InsuranceRelationModel; the setter keeps the caller's list, so later edits to
 * it show through the getter.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class InsuranceCaseModel {

	private List<InsuranceRelationModel> baoInsuranceRelationList;

	public List<InsuranceRelationModel> getBaoInsuranceRelationList() {
		return baoInsuranceRelationList;
	}

	public void setBaoInsuranceRelationList(
			List<InsuranceRelationModel> baoInsuranceRelationList) {
		this.baoInsuranceRelationList = baoInsuranceRelationList;
	}
	
}
