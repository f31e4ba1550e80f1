package com.dalribex.chexian.http;

import java.io.Serializable;

/**
 * The server's answer: errorCode "0" is success, any other code comes with errorMessage.
 */
public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String errorCode;
	private String errorMessage;
	private String cid;

	public boolean isOK() {
		return "0".equals(errorCode);
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getCid() {
		return cid;
	}
}
