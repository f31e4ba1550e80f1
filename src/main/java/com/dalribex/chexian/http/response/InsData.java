/*
 * Serializable holder pairing a list of InsCar entries, XUBAO_CONFIG, with a single InsTime value,
 * XUBAO_DATA.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;
import java.util.ArrayList;

public class InsData implements Serializable {
	/**
	 *保险数据相关的实体.
	 */
	private static final long serialVersionUID = -1666140794280850715L;

	/**
	 * Starts as an empty list, so getXUBAO_CONFIG returns non-null unless the setter was passed
	 * null.
	 */
	private ArrayList<InsCar> XUBAO_CONFIG = new ArrayList<InsCar>();

	private InsTime XUBAO_DATA;

	public ArrayList<InsCar> getXUBAO_CONFIG() {
		return XUBAO_CONFIG;
	}

	public void setXUBAO_CONFIG(ArrayList<InsCar> xUBAO_CONFIG) {
		XUBAO_CONFIG = xUBAO_CONFIG;
	}

	public InsTime getXUBAO_DATA() {
		return XUBAO_DATA;
	}

	public void setXUBAO_DATA(InsTime xUBAO_DATA) {
		XUBAO_DATA = xUBAO_DATA;
	}

}
