package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * An element of CarList's carList. No caller reads a member of it, so it carries none.
 */
public class UserCarDo implements Serializable {
	private static final long serialVersionUID = 1L;

}
