package com.dalribex.chexian.utils;

import android.util.Base64;

/**
 * Encoding helpers for values put into web links.
 */
public class MyUtils {

	/**
	 * Standard Base64 on one line (no line breaks), e.g. "12" gives "MTI=". Null gives "".
	 */
	public static String encryptBASE64(byte[] data) {
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
