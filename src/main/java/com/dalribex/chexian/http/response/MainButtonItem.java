/*
 * Holds a list of MainPageItemModel under the field userInfo, returned as the same list instance.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class MainButtonItem {
	private List<MainPageItemModel> userInfo;

	public List<MainPageItemModel> getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(List<MainPageItemModel> userInfo) {
		this.userInfo = userInfo;
	}

}
