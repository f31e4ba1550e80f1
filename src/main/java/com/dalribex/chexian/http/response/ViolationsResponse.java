package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * The answer of IllegalQuery and IllegalQueryHistory:
 * { "errorCode", "errorMessage", "data": { "wzCount", "moneySum", "fenSum", "hasNew",
 * "historyList": { "lastPage", "count", "list": [ViolationsHistoryItem...] } } }.
 */
public class ViolationsResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private ViolationsItem data;

	public ViolationsItem getData() {
		return data;
	}

	public void setData(ViolationsItem data) {
		this.data = data;
	}

}
