/*
 * Carries two independent UserInfoINLogin references, userInfo and user; nothing here keeps them
 * in step, and either may be null.
 */
package com.dalribex.chexian.http.response;

public class DataLoginInResponse {
	private UserInfoINLogin userInfo;
	private UserInfoINLogin user;

	public UserInfoINLogin getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfoINLogin userInfo) {
		this.userInfo = userInfo;
	}

	public UserInfoINLogin getUser() {
		return user;
	}

	public void setUser(UserInfoINLogin user) {
		this.user = user;
	}

}
