/*
 * Holds one location entry with an int id, String codes and names, int flag-like fields and
 * further String fields. The myModel field lets an entry carry a nested list of more ProvinceModel
 * objects, which forms a tree with no depth limit or cycle check. All access goes through plain
 * getters and setters.
 */
package com.dalribex.chexian.http.response;

import java.util.List;

public class ProvinceModel {
	private int id;
	private String cityCode;
	private String parentCode;
	private String cityName;
	private String provinceShortName;
	private String carHead;
	private String showOrder;
	/**
	 * canSearch, canInsure and isHot are ints, not booleans, so this class gives no meaning to
	 * their values, and each one is 0 until it is set.
	 */
	private int canSearch;
	private int canInsure;
	private int isHot;
	private String engineno;
	private String classno;
	private String registno;

	/**
	 * myModel is null until setMyModel runs, and getMyModel returns the stored list itself. Each
	 * entry in it is a full ProvinceModel that may hold its own myModel.
	 */
	private List<ProvinceModel> myModel;

	/**
	 * titil, hotOrder and code are read and written like the other fields, but toString leaves
	 * them out.
	 */
	private String titil;
	private int hotOrder;
	private int code;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getParentCode() {
		return parentCode;
	}

	public void setParentCode(String parentCode) {
		this.parentCode = parentCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getProvinceShortName() {
		return provinceShortName;
	}

	public void setProvinceShortName(String provinceShortName) {
		this.provinceShortName = provinceShortName;
	}

	public String getCarHead() {
		return carHead;
	}

	public void setCarHead(String carHead) {
		this.carHead = carHead;
	}

	public String getShowOrder() {
		return showOrder;
	}

	public void setShowOrder(String showOrder) {
		this.showOrder = showOrder;
	}

	public int getCanSearch() {
		return canSearch;
	}

	public void setCanSearch(int canSearch) {
		this.canSearch = canSearch;
	}

	public int getCanInsure() {
		return canInsure;
	}

	public void setCanInsure(int canInsure) {
		this.canInsure = canInsure;
	}

	public int getIsHot() {
		return isHot;
	}

	public void setIsHot(int isHot) {
		this.isHot = isHot;
	}

	public String getEngineno() {
		return engineno;
	}

	public void setEngineno(String engineno) {
		this.engineno = engineno;
	}

	public String getClassno() {
		return classno;
	}

	public void setClassno(String classno) {
		this.classno = classno;
	}

	public String getRegistno() {
		return registno;
	}

	public void setRegistno(String registno) {
		this.registno = registno;
	}

	public int getHotOrder() {
		return hotOrder;
	}

	public void setHotOrder(int hotOrder) {
		this.hotOrder = hotOrder;
	}

	public String getTitil() {
		return titil;
	}

	public void setTitil(String titil) {
		this.titil = titil;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public List<ProvinceModel> getMyModel() {
		return myModel;
	}

	/**
	 * Concatenates only the fields from id through registno, and a null String field prints as
	 * null. myModel is not printed, so nested entries are never walked.
	 */
	@Override
	public String toString() {
		return "ProvinceResponse [id=" + id + ", cityCode=" + cityCode
				+ ", parentCode=" + parentCode + ", cityName=" + cityName
				+ ", provinceShortName=" + provinceShortName + ", carHead="
				+ carHead + ", showOrder=" + showOrder + ", canSearch="
				+ canSearch + ", canInsure=" + canInsure + ", isHot=" + isHot
				+ ", engineno=" + engineno + ", classno=" + classno
				+ ", registno=" + registno + "]";
	}

	public void setMyModel(List<ProvinceModel> myModel) {
		this.myModel = myModel;
	}

}
