/*
 * Holds the user's id, mobile, nickname, sex and city as text. Only moblie, checkMoblie and city
 * can be changed after the object is built, while id, nickName and sex have getters only.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * The signed-in user, as the server sends it and as Constants keeps it.
 */
public class UserInfoINLogin implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;
	private String moblie;
	/**
	 * checkMoblie has a setter but no getter, so nothing in this class reads it back.
	 */
	private String checkMoblie;
	private String nickName;
	private String sex;
	private String city;

	public String getId() {
		return id;
	}

	public String getMoblie() {
		return moblie;
	}

	public void setMoblie(String moblie) {
		this.moblie = moblie;
	}

	public void setCheckMoblie(String checkMoblie) {
		this.checkMoblie = checkMoblie;
	}

	public String getNickName() {
		return nickName;
	}

	public String getSex() {
		return sex;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
