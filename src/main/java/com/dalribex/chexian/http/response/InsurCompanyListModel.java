/*
 * Holds a list of InsurCompanyItem plus a separate titleUrl string, which is independent of the
 * titleUrl carried by each item.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class InsurCompanyListModel {
private List<InsurCompanyItem> urlList;
private String titleUrl;

public List<InsurCompanyItem> getUrlList() {
	return urlList;
}

public void setUrlList(List<InsurCompanyItem> urlList) {
	this.urlList = urlList;
}

public String getTitleUrl() {
	return titleUrl;
}

public void setTitleUrl(String titleUrl) {
	this.titleUrl = titleUrl;
}


}
