/*
 * String.valueOf turns a null message into the text "null".
 */
package com.dalribex.chexian.utils;

import android.util.Log;

/**
 * Debug logging.
 */
public class LogUtil {
	public static void d(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}
}
