/*
 * Extends BaseResponse with a list of ProvinceModel named citys rather than data, which is null
 * until setCitys runs.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

import java.util.List;

public class ProvinceResponse extends BaseResponse {

	private List<ProvinceModel> citys;

	public List<ProvinceModel> getCitys() {
		return citys;
	}

	public void setCitys(List<ProvinceModel> citys) {
		this.citys = citys;
	}

}
