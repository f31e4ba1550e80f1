/*
 * Serializable holder splitting MyDatad entries into two lists, expire and doing.
 */
package com.dalribex.chexian.http.response;

import java.io.Serializable;
import java.util.ArrayList;

public class CouperData implements Serializable {

	private static final long serialVersionUID = 1L;
	
	
	/**
	 * Both lists start empty rather than null, but either setter can still replace its list with
	 * null.
	 */
	private ArrayList<MyDatad> expire = new ArrayList<MyDatad>();//过期的或者使用过的优惠券..
	private ArrayList<MyDatad> doing = new ArrayList<MyDatad>();//当前正在使用的优惠券.

	public ArrayList<MyDatad> getExpire() {
		return expire;
	}

	public void setExpire(ArrayList<MyDatad> expire) {
		this.expire = expire;
	}

	public ArrayList<MyDatad> getDoing() {
		return doing;
	}

	public void setDoing(ArrayList<MyDatad> doing) {
		this.doing = doing;
	}
	
	
}
