/*
 * Serializable description of one insurance type: an int id, a name, three further int fields and
 * a set of string attributes such as itemList, protect, the two remarks and viewPrice. Getters are
 * listed first and setters after, one of each per field, with every setter storing its value
 * as-is. Nothing here validates or parses values, so viewPrice and itemList stay raw strings.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;

public class InsuranceTypeModel implements Serializable {
	/**
	 * Fixed at 1L, so adding a field keeps older serialized instances readable, the new field
	 * reading as its default.
	 */
	private static final long serialVersionUID = 1L;

	private int id;
	private String name;// 保险名称
	/**
	 * needItemid, buyIndex and delFlag are primitive ints, so an unset value reads as 0 and cannot
	 * be distinguished from an explicit 0.
	 */
	private int needItemid;
	private String itemList;
	private int buyIndex;
	private int delFlag;
	private String protect;
	/**
	 * This and the remaining fields are strings and stay null when never set.
	 */
	private String buyCas;
	private String sn;
	private String buyRemarks;
	private String needItemRemarks;
	private String sunshineId;
	private String unionItemid;
	private String viewPrice;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getNeedItemid() {
		return needItemid;
	}

	public String getItemList() {
		return itemList;
	}

	public int getBuyIndex() {
		return buyIndex;
	}

	public int getDelFlag() {
		return delFlag;
	}

	public String getProtect() {
		return protect;
	}

	public String getBuyCas() {
		return buyCas;
	}

	public String getSn() {
		return sn;
	}

	public String getBuyRemarks() {
		return buyRemarks;
	}

	public String getNeedItemRemarks() {
		return needItemRemarks;
	}

	public String getSunshineId() {
		return sunshineId;
	}

	public String getUnionItemid() {
		return unionItemid;
	}

	public String getViewPrice() {
		return viewPrice;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNeedItemid(int needItemid) {
		this.needItemid = needItemid;
	}

	public void setItemList(String itemList) {
		this.itemList = itemList;
	}

	public void setBuyIndex(int buyIndex) {
		this.buyIndex = buyIndex;
	}

	public void setDelFlag(int delFlag) {
		this.delFlag = delFlag;
	}

	public void setProtect(String protect) {
		this.protect = protect;
	}

	public void setBuyCas(String buyCas) {
		this.buyCas = buyCas;
	}

	public void setSn(String sn) {
		this.sn = sn;
	}

	public void setBuyRemarks(String buyRemarks) {
		this.buyRemarks = buyRemarks;
	}

	public void setNeedItemRemarks(String needItemRemarks) {
		this.needItemRemarks = needItemRemarks;
	}

	public void setSunshineId(String sunshineId) {
		this.sunshineId = sunshineId;
	}

	public void setUnionItemid(String unionItemid) {
		this.unionItemid = unionItemid;
	}

	public void setViewPrice(String viewPrice) {
		this.viewPrice = viewPrice;
	}

}
