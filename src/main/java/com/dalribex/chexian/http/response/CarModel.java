/*
 * Car category entry with a code, parent id, name, logo and isHot, all read-only text; isHot is a
 * String rather than a boolean, so tests on it must compare text.
 */
package com.dalribex.chexian.http.response;

public class CarModel {
	private String categoryCode;
	private String parentId;
	private String categoryName;
	private String categoryLogo;
	private String isHot;

	public String getCategoryCode() {
		return categoryCode;
	}

	public String getParentId() {
		return parentId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryLogo() {
		return categoryLogo;
	}

	public String getIsHot() {
		return isHot;
	}
}
