/*
 * Holds one city's codes, names and display flags. myModel nests further MyCityQuery entries, so
 * one object can carry a group of cities under a title.
 */
package com.dalribex.chexian.activity.login;

import java.io.Serializable;
import java.util.List;

public class MyCityQuery implements Serializable {
	/**
	 * A fixed id keeps serialized forms compatible when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private int cityCode;
	private String cityName;
	private int code;
	/**
	 * Kept as the list passed in, with no copy made.
	 */
	private List<MyCityQuery> myModel;
	private String titil;
	private String cityTempName;
	/**
	 * cityID, parentCode, hotOrder, isHot, isShow and citylevel have setters but no getters in
	 * this class. They can be read back only through serialization or reflection.
	 */
	private int cityID;
	private int parentCode;
	private int hotOrder;
	private int isHot;
	private int isShow;
	private int citylevel;

	public int getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public int getCode() {
		return code;
	}

	public List<MyCityQuery> getMyModel() {
		return myModel;
	}

	public String getTitil() {
		return titil;
	}

	public String getCityTempName() {
		return cityTempName;
	}

	public void setMyModel(List<MyCityQuery> myModel) {
		this.myModel = myModel;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setTitil(String titil) {
		this.titil = titil;
	}

	public void setCityID(int cityID) {
		this.cityID = cityID;
	}

	public void setCityCode(int cityCode) {
		this.cityCode = cityCode;
	}

	public void setParentCode(int parentCode) {
		this.parentCode = parentCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setHotOrder(int hotOrder) {
		this.hotOrder = hotOrder;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public void setCityTempName(String cityTempName) {
		this.cityTempName = cityTempName;
	}

	public void setCitylevel(int citylevel) {
		this.citylevel = citylevel;
	}
}
