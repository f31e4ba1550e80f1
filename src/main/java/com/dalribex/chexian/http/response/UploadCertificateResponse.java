/*
 * Extends BaseResponse with a single UploadCertificateModel data field, which is null until
 * setData is called.
 */
package com.dalribex.chexian.http.response;

import com.dalribex.chexian.http.BaseResponse;

public class UploadCertificateResponse extends BaseResponse {
	
	private UploadCertificateModel data;

	public UploadCertificateModel getData() {
		return data;
	}

	public void setData(UploadCertificateModel data) {
		this.data = data;
	}

	

}
