/*
 * Serializable holder for three strings, componyId, insurLogoUrl and titleUrl; setters store
 * values as-is, with no checks.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

public class InsurCompanyItem implements Serializable {

	/**
	 * Fixed at 1L, so adding a field does not break reading older serialized instances; the new
	 * field simply reads as null.
	 */
	private static final long serialVersionUID = 1L;
	private String componyId;//保险公司的postID
	private String insurLogoUrl;//保险公司的logo地址
	private String titleUrl;// 每一个保险公司详情的连接地址.
	public String getComponyId() {
		return componyId;
	}
	public void setComponyId(String componyId) {
		this.componyId = componyId;
	}
	
	public String getInsurLogoUrl() {
		return insurLogoUrl;
	}
	public void setInsurLogoUrl(String insurLogoUrl) {
		this.insurLogoUrl = insurLogoUrl;
	}
	public String getTitleUrl() {
		return titleUrl;
	}
	public void setTitleUrl(String titleUrl) {
		this.titleUrl = titleUrl;
	}
	
	
}
