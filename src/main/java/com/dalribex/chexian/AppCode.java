/*
 * Shared constants kept as public static finals: share targets as ints 0 and 1, string keys for
 * call targets and login types, jump flags 1 to 4, single-letter type codes, relative login paths
 * and a scroll time of 5000.
 */
package com.dalribex.chexian;

public class AppCode {
	public static final int SHARE_WX_SESSION = 0;
	public static final int SHARE_WX_TIMELINE = 1;
	public static final String CALL_MOBILE_COUPON = "coupon";
	public static final String CALL_MOBILE_INSUR = "insur";
	public static final String CALL_MOBILE_ORDER = "order";
	public static final String CALL_MOBILE_SERVICE = "service";
	public static final String CALL_MOBILE_LOGIN = "login";
	public static final String CALL_MOBILE_LOGIN_BACKUPS = "login_backups";
	public static final String CALL_MOBILE_LOADING = "loading";
	/**
	 * Login types are strings, not ints, so callers must compare them with equals rather than with
	 * ==.
	 */
	public static final String LOGIN_PHONE_TYPE = "0";
	public static final String LOGIN_WX_TYPE = "1";
	public static final String LOGIN_QQ_TYPE = "2";
	public static final String INSUR_BANNER_CODE = "COMPANY_BANNER";
	public static final int SAVE_ORDER_CODE = 3;
	public static final int FLAG_JUMP_CAR = 1;
	public static final int FLAG_JUMP_INSUR = 2;
	public static final int FLAG_JUMP_COUPON = 3;
	public static final int FLAG_JUMP_ORDER = 4;
	public static final String MEDIA_ADVERTORIAL = "e";
	public static final String REDPACKAGE = "d";
	public static final String INSURANCE_SALES = "f";
	/**
	 * Both login paths begin with a slash and carry no host part.
	 */
	public static final String THRED_LOGIN_URL = "/client/baoUser/login";
	public static final String CODE_PHONE_LOGIN_URL = "/client/baoUser/loginByCode";
	public static final String WEARTHER_CODE = "apphandle_weather";
	public static final int SCROLL_TIME = 5000;
	/**
	 * These use the same strings as LOGIN_PHONE_TYPE and LOGIN_WX_TYPE, so the value alone cannot
	 * tell the two groups apart.
	 */
	public static final String INSPECTION = "0";
	public static final String MAINTAIN = "1";
	public static final String MIAN_PAGE_GET_SELF_TYPE = "1";
	public static final String MIAN_PAGE_GET_BUTTON_TYPE = "7";

}
