/*
 * Extends BaseResponse with one DataLoginInResponse payload, which in turn holds the userInfo and
 * user references.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class LoginResponse extends BaseResponse {
	private DataLoginInResponse data;

	public DataLoginInResponse getData() {
		return data;
	}

	public void setData(DataLoginInResponse data) {
		this.data = data;
	}

}
