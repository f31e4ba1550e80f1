/*
 * Holder for upper-case named settings: two phone strings, two int timing values and three lists
 * of MainPageItemModel. POSTER is declared as ArrayList while MAINBUTTON and RECOMMEND are plain
 * List, so setPOSTER accepts only an ArrayList.
 */
package com.dalribex.chexian.http.response;

import java.util.ArrayList;
import java.util.List;

public class MainPageModel {
	private String SERVICE_PHONE;
	/**
	 * AD_ROLL_TIME is a primitive int, so an unset value reads 0; this class fixes no unit or
	 * range for it.
	 */
	private int AD_ROLL_TIME;
	private ArrayList<MainPageItemModel> POSTER;
	private List<MainPageItemModel> MAINBUTTON;// 当前的导航栏的目录
	private List<MainPageItemModel> RECOMMEND;
	/**
	 * SHOW_SERVICE_PHONE is a separate string from SERVICE_PHONE, and nothing here keeps the two
	 * consistent.
	 */
	private String SHOW_SERVICE_PHONE;
	private int INTERACTIVE_ROLL_TIME;// 首页滚动播放的间隔时间

	public int getINTERACTIVE_ROLL_TIME() {
		return INTERACTIVE_ROLL_TIME;
	}

	public void setINTERACTIVE_ROLL_TIME(int iNTERACTIVE_ROLL_TIME) {
		INTERACTIVE_ROLL_TIME = iNTERACTIVE_ROLL_TIME;
	}

	public List<MainPageItemModel> getMAINBUTTON() {
		return MAINBUTTON;
	}

	public void setMAINBUTTON(List<MainPageItemModel> mAINBUTTON) {
		MAINBUTTON = mAINBUTTON;
	}

	public List<MainPageItemModel> getRECOMMEND() {
		return RECOMMEND;
	}

	public void setRECOMMEND(List<MainPageItemModel> rECOMMEND) {
		RECOMMEND = rECOMMEND;
	}

	
	public String getSHOW_SERVICE_PHONE() {
		return SHOW_SERVICE_PHONE;
	}

	public void setSHOW_SERVICE_PHONE(String sHOW_SERVICE_PHONE) {
		SHOW_SERVICE_PHONE = sHOW_SERVICE_PHONE;
	}

	public int getAD_ROLL_TIME() {
		return AD_ROLL_TIME;
	}

	public void setAD_ROLL_TIME(int aD_ROLL_TIME) {
		AD_ROLL_TIME = aD_ROLL_TIME;
	}

	public String getSERVICE_PHONE() {
		return SERVICE_PHONE;
	}

	public void setSERVICE_PHONE(String sERVICE_PHONE) {
		SERVICE_PHONE = sERVICE_PHONE;
	}

	public ArrayList<MainPageItemModel> getPOSTER() {
		return POSTER;
	}

	public void setPOSTER(ArrayList<MainPageItemModel> pOSTER) {
		POSTER = pOSTER;
	}

}
