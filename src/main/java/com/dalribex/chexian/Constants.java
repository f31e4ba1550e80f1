/*
 * Each value goes through save, which writes it as Gson JSON under its own key in one private
 * preferences file, and read parses it back into the class asked for. The user alone also has an
 * in-memory copy, which getUserInfo fills from preferences on first use. Preferences come from
 * App.getAppContext(), so none of these calls work before App.onCreate has run.
 */
package com.dalribex.chexian;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalribex.chexian.http.response.BaiduChannelId;
import com.dalribex.chexian.http.response.LocationItem;
import com.dalribex.chexian.http.response.MainButtonItem;
import com.dalribex.chexian.http.response.MainPageResponse;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.ScrollResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * App-wide values: the screen size, the chosen query cities, and what is kept between starts
 * (the signed-in user, the location, the last home content), stored as JSON in preferences.
 */
public class Constants {
	/**
	 * The preferences file name, then one key per stored value. Changing a key orphans what is
	 * already saved under the old one.
	 */
	private static final String PREFS = "chexian";
	private static final String USER = "user";
	private static final String LOCATION = "location";
	private static final String MAIN_PAGE = "main_page";
	private static final String MAIN_BUTTON = "main_button";
	private static final String VIEW_FLIPPER = "view_flipper";
	private static final String CHANNEL = "channel";

	/**
	 * In-memory user, null until saveUserInfo runs or getUserInfo first reads preferences.
	 */
	private static UserInfoINLogin userInfo;
	/**
	 * Chosen query cities keyed by city code, shared by the city screens. It is never written to
	 * preferences, so it is empty again after each start.
	 */
	public static Map<String, ProvinceModel> bufferList = new HashMap<String, ProvinceModel>();
	public static double screenDensity;
	public static int screenHeight;

	private static SharedPreferences prefs() {
		return App.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void save(String key, Object value) {
		// A null value clears the key, because putString with null removes it. The read after that
		// returns null. commit writes before returning, on the caller's thread.
		prefs().edit().putString(key, value == null ? null : new Gson().toJson(value)).commit();
	}

	private static <T> T read(String key, Class<T> type) {
		String json = prefs().getString(key, null);
		return json == null ? null : new Gson().fromJson(json, type);
	}

	public static void saveUserInfo(UserInfoINLogin user) {
		// The cache is set first, so getUserInfo returns this very object. Saving null clears both
		// the cache and the stored copy.
		userInfo = user;
		save(USER, user);
	}

	/** The same user object for every caller until the next save, so changes made on it are seen. */
	public static UserInfoINLogin getUserInfo() {
		// Preferences are read only while the cache is null, so with no saved user every call
		// reads again and gets null.
		if (userInfo == null) {
			userInfo = read(USER, UserInfoINLogin.class);
		}
		return userInfo;
	}

	/**
	 * Signed in means a stored user with a non-null id. A user object without an id counts as
	 * signed out.
	 */
	public static boolean hashLogin() {
		UserInfoINLogin user = getUserInfo();
		return user != null && user.getId() != null;
	}

	public static BaiduChannelId getChannelId() {
		return read(CHANNEL, BaiduChannelId.class);
	}

	public static void saveLocation(LocationItem location) {
		save(LOCATION, location);
	}

	/**
	 * Unlike the user, each get parses a new object, so changes to it are lost unless it is saved
	 * again.
	 */
	public static LocationItem getLocation() {
		return read(LOCATION, LocationItem.class);
	}

	public static void saveMainPage(MainPageResponse page) {
		save(MAIN_PAGE, page);
	}

	public static MainPageResponse getMainPage() {
		return read(MAIN_PAGE, MainPageResponse.class);
	}

	public static void saveMainButton(MainButtonItem button) {
		save(MAIN_BUTTON, button);
	}

	public static MainButtonItem getMainButton() {
		return read(MAIN_BUTTON, MainButtonItem.class);
	}

	public static void saveViewFillper(ScrollResponse scroll) {
		save(VIEW_FLIPPER, scroll);
	}

	public static ScrollResponse getViewFillper() {
		return read(VIEW_FLIPPER, ScrollResponse.class);
	}
}
