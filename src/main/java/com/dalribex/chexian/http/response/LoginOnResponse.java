/*
 * Extends BaseRequest rather than BaseResponse, is marked Serializable, and carries one
 * UserInResponse under userInfo.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseRequest;

import java.io.Serializable;

public class LoginOnResponse extends BaseRequest implements Serializable {

	private UserInResponse userInfo;

	public UserInResponse getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInResponse userInfo) {
		this.userInfo = userInfo;
	}

}
