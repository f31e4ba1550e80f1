package com.dalribex.chexian.utils;

import android.content.Context;
import android.content.res.Resources;

import com.dalribex.chexian.App;

/**
 * The application's context and resources, for code that has no Context of its own at hand.
 */
public class UIUtils {

	public static Context getContext() {
		return App.getAppContext();
	}

	public static Resources getResource() {
		return getContext().getResources();
	}
}
