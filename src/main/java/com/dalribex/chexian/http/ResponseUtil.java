package com.dalribex.chexian.http;

import com.dalribex.chexian.utils.LogUtil;
import com.google.gson.Gson;

/**
 * Logs an answer of the server that reports an error.
 */
public class ResponseUtil {
	private static final String TAG = ResponseUtil.class.getSimpleName();

	public static void checkResponse(String content) {
		BaseResponse response = new Gson().fromJson(content, BaseResponse.class);
		if (response != null && !response.isOK()) {
			LogUtil.d(TAG, response.getErrorCode() + ": " + response.getErrorMessage());
		}
	}
}
