package com.dalribex.chexian.utils;

/**
 * String checks.
 */
public class StringUtil {
	/**
	 * True when the string holds text other than blanks. Despite its name the app's input checks
	 * read it as "is filled in": they show "please enter ..." when !isEmpty(x).
	 */
	public static boolean isEmpty(String s) {
		return s != null && s.trim().length() > 0;
	}
}
