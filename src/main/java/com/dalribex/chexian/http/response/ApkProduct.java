package com.dalribex.chexian.http.response;

/**
 * The app as a product of the server: where its newest file is.
 */
public class ApkProduct {
	private String prodUrl;

	public String getProdUrl() {
		return prodUrl;
	}
}
