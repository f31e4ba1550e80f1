package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * The userInfo of LoginOnResponse. No caller reads a member of it, so it carries none; it is
 * Serializable because LoginOnResponse is.
 */
public class UserInResponse implements Serializable {
	private static final long serialVersionUID = 1L;

}
