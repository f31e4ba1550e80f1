/*
 * Pairs a title string, insurListTitle, with one InsuranceCaseModel; both start null and are
 * stored and returned by reference without copies.
 */
package com.dalribex.chexian.http.response;

public class InsurCompanyOfTypeData {
private String insurListTitle;
private InsuranceCaseModel insuranceCase;
public InsuranceCaseModel getInsuranceCase() {
	return insuranceCase;
}
public void setInsuranceCase(InsuranceCaseModel insuranceCase) {
	this.insuranceCase = insuranceCase;
}
public String getInsurListTitle() {
	return insurListTitle;
}
public void setInsurListTitle(String insurListTitle) {
	this.insurListTitle = insurListTitle;
}

}
