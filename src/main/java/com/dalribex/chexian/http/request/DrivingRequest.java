/*
 * Request pairing a car id with a local File; the File reference is stored as given and not opened
 * or read here.
 */
package com.dalribex.chexian.http.request;

import java.io.File;

import com.dalribex.chexian.http.BaseRequest;

public class DrivingRequest extends BaseRequest {
	private String carId;
	private File file;

	public void setCarId(String carId) {
		this.carId = carId;
	}

	public void setFile(File file) {
		this.file = file;
	}
}
