/*
 * Request carrying a single uid, set through its setter and never read back here.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class CouentRequest extends BaseRequest {
	private String uid;

	public void setUid(String uid) {
		this.uid = uid;
	}
}
