package com.dalribex.chexian.utils;

/**
 * String checks.
 */
public class StringUtil {
	/**
	 * True when the string holds text other than blanks. The input checks show "please enter ..."
	 * when !hasText(x).
	 */
	public static boolean hasText(String s) {
		return s != null && s.trim().length() > 0;
	}
}
