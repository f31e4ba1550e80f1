package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

/**
 * Base of the login answers (BaoCar): the server's errorCode, errorMessage and cid, with no data
 * of its own.
 */
public class BaseLoginResponse extends BaseResponse {
	private static final long serialVersionUID = 1L;

}
