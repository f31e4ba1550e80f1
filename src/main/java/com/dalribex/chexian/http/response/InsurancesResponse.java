/*
 * One insurer's entry: id, name, sn and a report phone. It implements Serializable, so any field
 * added must be a serializable type; id, name and reportPhone have setters, while sn can only be
 * read.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

public class InsurancesResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String reportPhone;
	private String name;
	private int id;
	private String sn;

	public String getReportPhone() {
		return reportPhone;
	}

	public String getName() {
		return name;
	}

	public int getId() {
		return id;
	}

	public String getSn() {
		return sn;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setReportPhone(String reportPhone) {
		this.reportPhone = reportPhone;
	}
}
