/*
 * A Serializable holder of eight String fields with underscore names, and its getters and setters
 * keep those names as they stand, as in getWeb_link and setGet_time.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

public class MyDatad implements Serializable {
	/**
	 * Java serialization checks this fixed value instead of one computed from the class shape, so
	 * adding or renaming a field does not by itself make older serialized instances unreadable.
	 */
	private static final long serialVersionUID = -2384412442771241343L;
	private String content;
	private String web_link;
	private String title;
	/**
	 * Dates and times are kept as raw Strings, so no format is checked or parsed here.
	 */
	private String end_date;
	private String poster_link;
	private String get_time;
	private String start_date;
	private String use_time;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getWeb_link() {
		return web_link;
	}

	public void setWeb_link(String web_link) {
		this.web_link = web_link;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getEnd_date() {
		return end_date;
	}

	public void setEnd_date(String end_date) {
		this.end_date = end_date;
	}

	public String getPoster_link() {
		return poster_link;
	}

	public void setPoster_link(String poster_link) {
		this.poster_link = poster_link;
	}

	public String getGet_time() {
		return get_time;
	}

	public void setGet_time(String get_time) {
		this.get_time = get_time;
	}

	public String getStart_date() {
		return start_date;
	}

	public void setStart_date(String start_date) {
		this.start_date = start_date;
	}

	public String getUse_time() {
		return use_time;
	}

	public void setUse_time(String use_time) {
		this.use_time = use_time;
	}
}
