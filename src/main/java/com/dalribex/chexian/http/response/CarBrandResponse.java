/*
 * Extends BaseResponse with a list of CarGroup entries, null until setData runs; getData returns
 * that same list.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.util.ArrayList;

public class CarBrandResponse extends BaseResponse {
	private ArrayList<CarGroup> data;

	public ArrayList<CarGroup> getData() {
		return data;
	}

	public void setData(ArrayList<CarGroup> data) {
		this.data = data;
	}

}
