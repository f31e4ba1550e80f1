package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * One item of the home content (poster, recommendation, button, promotion line): its image, text
 * and the page it opens.
 */
public class MainPageItemModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String posterLink;
	private String webLink;
	private int jumpType;

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getPosterLink() {
		return posterLink;
	}

	public String getWebLink() {
		return webLink;
	}

	public void setWebLink(String webLink) {
		this.webLink = webLink;
	}

	public int getJumpType() {
		return jumpType;
	}
}
