/*
 * Extends BaseResponse, is marked Serializable and carries one InsData payload, which is itself
 * Serializable and is written along with it.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.io.Serializable;

public class InsuranceResponse extends BaseResponse implements Serializable {

	/**
	 * 保险的不同城市的保险的信息.
	 */
	private static final long serialVersionUID = 1320149721239567488L;
	private InsData data;

	public InsData getData() {
		return data;
	}

	public void setData(InsData data) {
		this.data = data;
	}

}
