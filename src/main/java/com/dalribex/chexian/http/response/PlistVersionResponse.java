package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;
import com.dalribex.chexian.http.request.PlistVersionInfoModel;

import java.util.List;

/**
 * The server's version of each reference data set, by the plistCode of PlistTable.
 */
public class PlistVersionResponse extends BaseResponse {
	private List<PlistVersionInfoModel> data;

	public List<PlistVersionInfoModel> getData() {
		return data;
	}
}
