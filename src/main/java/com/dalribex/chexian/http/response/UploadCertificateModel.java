package com.dalribex.chexian.http.response;

import java.io.Serializable;

/**
 * An uploaded picture: fileName is the name the order keeps (idCardUrl, travelCardUrl), filePath
 * the path on the server.
 */
public class UploadCertificateModel implements Serializable {
	private static final long serialVersionUID = 1L;
	private String fileName;
	private String filePath;

	public String getFileName() {
		return fileName;
	}

	public String getFilePath() {
		return filePath;
	}

}
