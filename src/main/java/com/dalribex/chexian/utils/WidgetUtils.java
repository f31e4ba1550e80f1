package com.dalribex.chexian.utils;

import android.content.Context;

/**
 * Screen measures for sizing dialogs and widgets.
 */
public class WidgetUtils {

	/**
	 * The screen width in pixels.
	 */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
