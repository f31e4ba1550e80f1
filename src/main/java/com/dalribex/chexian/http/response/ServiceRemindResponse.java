/*
 * Wraps one reminder in two layers, so callers reach it through
 * getData().getBaoCarServiceRemind(). Any step that was never filled returns null, and that must
 * be checked before going deeper.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * The answer of saveCarServiceRemind:
 * { "errorCode", "errorMessage", "data": { "baoCarServiceRemind": ServiceRemindModel } }.
 */
public class ServiceRemindResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private ServiceRemindData data;

	public ServiceRemindData getData() {
		return data;
	}

	public static class ServiceRemindData {
		private ServiceRemindModel baoCarServiceRemind;

		public ServiceRemindModel getBaoCarServiceRemind() {
			return baoCarServiceRemind;
		}
	}
}
