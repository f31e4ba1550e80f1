package com.dalribex.chexian.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own small settings, kept in one SharedPreferences file.
 */
public class PreferencesManager {

	private static final String PREFS_NAME = "chexian_prefs";
	private static PreferencesManager instance;
	private Context appContext;
	private SharedPreferences preferences;

	private PreferencesManager(Context appContext) {
		this.appContext = appContext;
		preferences = appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * One manager per application context; a new application (a new process) gets a new one.
	 */
	public static synchronized PreferencesManager getInstance(Context context) {
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		if (instance == null || instance.appContext != appContext) {
			instance = new PreferencesManager(appContext);
		}
		return instance;
	}

	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}
}
