/*
 * Holds a List of MainPageItemModel under userInfo, and the list is null until set and is returned
 * as stored.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class PreferItemResponse {
	
	private List<MainPageItemModel> userInfo;

	public List<MainPageItemModel> getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(List<MainPageItemModel> userInfo) {
		this.userInfo = userInfo;
	}



}
