package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * The data of MyPhoneResponse. No caller reads a member of it, so it carries none.
 */
public class MyPhoneData implements Serializable {
	private static final long serialVersionUID = 1L;

}
