package com.dalribex.chexian.http.response;

/**
 * The newest version of the app and what it brings.
 */
public class ProductVersionModel {
	private String updateContent;

	public String getUpdateContent() {
		return updateContent;
	}
}
