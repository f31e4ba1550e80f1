package com.dalribex.chexian.http;

import java.io.Serializable;

/**
 * Base of the request models: APIClient sends each field of a request as a parameter of its name.
 */
public class BaseRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
