/*
 * Parameters of ChangeUserQuery: city, id and both passwords. Unset fields are not posted.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class ChangeUserRequest extends BaseRequest {
	private String city;
	private String id;
	private String password;
	private String newpassword;

	public void setCity(String city) {
		this.city = city;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setNewpassword(String newpassword) {
		this.newpassword = newpassword;
	}
}
