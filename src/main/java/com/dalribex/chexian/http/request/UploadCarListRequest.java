/*
 * Request that extends BaseRequest with a list of UploadCarItem held in the field Data. The list
 * is stored by reference, not copied.
 */
package com.dalribex.chexian.http.request;

import com.dalribex.chexian.http.BaseRequest;

import java.util.List;

/**
 * 车辆信息上传列表请求
 */
public class UploadCarListRequest extends BaseRequest {
	// 数据集合
	private List<UploadCarItem> Data;

	public List<UploadCarItem> getData() {
		return Data;
	}

	public void setData(List<UploadCarItem> data) {
		this.Data = data;
	}
	
}
