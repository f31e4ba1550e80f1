/*
 * Extends BaseResponse with a CarInofListModel data field that holds whatever setData last stored.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class ObtainCarInfoResponse extends BaseResponse {
	private CarInofListModel data;

	public CarInofListModel getData() {
		return data;
	}

	public void setData(CarInofListModel data) {
		this.data = data;
	}
	
	

}
