/*
 * Extends BaseResponse with a DataOrder data field that has no access modifier, so classes in the
 * same package can reach it directly.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class OrderListResponse extends BaseResponse {
	DataOrder data;

	public DataOrder getData() {
		return data;
	}

	public void setData(DataOrder data) {
		this.data = data;
	}

}
