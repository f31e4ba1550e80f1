/*
 * The picture that uploadImage posts as a file part named pic; a missing file makes the call
 * throw.
 */
package com.dalribex.chexian.http.request;

import java.io.File;

import com.dalribex.chexian.http.BaseRequest;

public class CertificateUpRequest extends BaseRequest {
	private File pic;

	public File getPic() {
		return pic;
	}

	public void setPic(File pic) {
		this.pic = pic;
	}
}
