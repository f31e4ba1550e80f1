/*
 * Request naming a car by its numeric id; the id stays 0 until setId is called.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

public class DeleteCarRequest extends BaseRequest {
	private int id;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
}
