package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * The renewal reminder's settings: the page it opens and how.
 */
public class InsCar implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String webLink;
	private String jumpType;

	public String getTitle() {
		return title;
	}

	public String getWebLink() {
		return webLink;
	}

	public String getJumpType() {
		return jumpType;
	}
}
