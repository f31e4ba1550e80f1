/*
 * Turns a request object into form parameters by reflection and posts it with one shared
 * asynchronous client, whose handler gets the server's answer. Most methods go through call, which
 * builds the path from the endpoint name. login and loginByCode instead post to paths from
 * AppCode. Cookies the server sets are written to and read from CookieDBManager through
 * DBCookieStore. The server address is read on each post, so changing the property takes effect on
 * the next call.
 */
package com.dalribex.chexian.http;

import com.dalribex.chexian.AppCode;
import com.dalribex.chexian.utils.CookieDBManager;
import com.dalribex.chexian.http.request.AppPayRequest;
import com.dalribex.chexian.http.request.CarInfoRequest;
import com.dalribex.chexian.http.request.CarServiceRemindRequest;
import com.dalribex.chexian.http.request.CertificateUpRequest;
import com.dalribex.chexian.http.request.ChangeUserRequest;
import com.dalribex.chexian.http.request.CouentRequest;
import com.dalribex.chexian.http.request.CouponListRequest;
import com.dalribex.chexian.http.request.DeleteCarRequest;
import com.dalribex.chexian.http.request.DrivingRequest;
import com.dalribex.chexian.http.request.ForgmentRequest;
import com.dalribex.chexian.http.request.InsuranceRequest;
import com.dalribex.chexian.http.request.LocationRequest;
import com.dalribex.chexian.http.request.LoginRequest;
import com.dalribex.chexian.http.request.MyDataRequest;
import com.dalribex.chexian.http.request.ObtainCarInfoRequest;
import com.dalribex.chexian.http.request.ObtainOrderRequest;
import com.dalribex.chexian.http.request.PhoneInfoRequest;
import com.dalribex.chexian.http.request.RegisterRequest;
import com.dalribex.chexian.http.request.RequestType;
import com.dalribex.chexian.http.request.ShowMessICORequest;
import com.dalribex.chexian.http.request.SubmitInsurReuquest;
import com.dalribex.chexian.http.request.UserIdRequest;
import com.dalribex.chexian.http.request.UserloginRequest;
import com.dalribex.chexian.http.request.ViolationsRequest;
import com.dalribex.chexian.http.request.VserionUpdateRequest;
import com.dalribex.chexian.http.request.WeatherRequest;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The calls to the app's server. Each method posts the fields of its request as parameters to
 * /client/app/<method name> on the server, whose address is the system property
 * "chexian.server" (default http://127.0.0.1:8080). The server's cookies are kept in the cookie
 * table of CookieDBManager.
 */
public class APIClient {
	/**
	 * Setting this system property points every later call at another server.
	 */
	public static final String SERVER_PROPERTY = "chexian.server";
	private static final String DEFAULT_SERVER = "http://127.0.0.1:8080";
	private static final String PATH = "/client/app/";
	/**
	 * Created lazily on the first post and shared by every call after it.
	 */
	private static AsyncHttpClient client;

	public static String getServer() {
		return System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
	}

	/**
	 * Synchronized so that two first calls on different threads cannot build two clients.
	 */
	private static synchronized AsyncHttpClient client() {
		if (client == null) {
			client = new AsyncHttpClient();
			// The timeout is in milliseconds, i.e. 15 seconds.
			client.setTimeout(15000);
			// Cookies go through DBCookieStore rather than the client's own store.
			client.setCookieStore(new DBCookieStore());
		}
		return client;
	}

	/**
	 * For example, call("getWelcome", ...) posts to the server address followed by
	 * "/client/app/getWelcome".
	 */
	private static void call(String method, Object request, AsyncHttpResponseHandler handler) {
		post(PATH + method, request, handler);
	}

	/**
	 * The path is appended as-is to the server address; the method is package-private, so other
	 * classes of this package can post to their own paths.
	 */
	static void post(String path, Object request, AsyncHttpResponseHandler handler) {
		// The cookie store's database is opened here, on the caller's thread, not by several of the
		// client's threads at once.
		CookieDBManager.getInstance();
		// toParams runs here on the caller's thread, so a missing upload file throws from the API
		// method itself before anything is sent.
		client().post(getServer() + path, toParams(request), handler);
	}

	/** Every field of the request, a file as a file, a list or model as JSON. */
	private static RequestParams toParams(Object request) {
		RequestParams params = new RequestParams();
		// Walks from the request's class up to, but not including, Object, so fields declared in
		// superclasses are sent too. A null request starts at Object and yields no parameters.
		for (Class<?> c = request == null ? Object.class : request.getClass(); c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				// Skips static fields such as serialVersionUID.
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				try {
					// The request fields are private, so access has to be opened before reading
					// them.
					field.setAccessible(true);
					Object value = field.get(request);
					if (value instanceof File) {
						params.put(field.getName(), (File) value);
					} else if (value instanceof String || value instanceof Number || value instanceof Boolean) {
						params.put(field.getName(), String.valueOf(value));
					} else if (value != null) {
						params.put(field.getName(), new Gson().toJson(value));
					}
				} catch (IllegalAccessException e) {
					// Wrapped in an unchecked exception, since the API methods declare none.
					throw new IllegalStateException(e);
				} catch (FileNotFoundException e) {
					// Thrown by RequestParams.put when the file cannot be found, and rethrown
					// unchecked to the caller.
					throw new IllegalArgumentException(e);
				}
			}
		}
		return params;
	}

	public static void getWelcome(AsyncHttpResponseHandler handler) {
		// No request, so the post carries no parameters.
		call("getWelcome", null, handler);
	}

	/**
	 * RegisterRequest is shared by getVerCodeForPhone, UseRegisterQuery and getMainpageBanner, and
	 * each of them sends whatever fields are set.
	 */
	public static void getVerCodeForPhone(RegisterRequest request, AsyncHttpResponseHandler handler) {
		call("getVerCodeForPhone", request, handler);
	}

	public static void UseRegisterQuery(RegisterRequest request, AsyncHttpResponseHandler handler) {
		call("UseRegisterQuery", request, handler);
	}

	public static void ServiceLoginQuery(LoginRequest request, AsyncHttpResponseHandler handler) {
		call("ServiceLoginQuery", request, handler);
	}

	public static void login(LoginRequest request, AsyncHttpResponseHandler handler) {
		// AppCode supplies the whole path after the server address, instead of /client/app/ plus a
		// name.
		post(AppCode.THRED_LOGIN_URL, request, handler);
	}

	public static void loginByCode(LoginRequest request, AsyncHttpResponseHandler handler) {
		post(AppCode.CODE_PHONE_LOGIN_URL, request, handler);
	}

	public static void UploadCarInfo(ObtainCarInfoRequest request, AsyncHttpResponseHandler handler) {
		call("UploadCarInfo", request, handler);
	}

	public static void downLoadCarInfo(ObtainCarInfoRequest request, AsyncHttpResponseHandler handler) {
		call("downLoadCarInfo", request, handler);
	}

	public static void uploadImage(CertificateUpRequest request, AsyncHttpResponseHandler handler) {
		call("uploadImage", request, handler);
	}

	/**
	 * The same SubmitInsurReuquest serves both the model lookup and saveOrUpdateOrder.
	 */
	public static void findInsurModelByCompanyId(SubmitInsurReuquest request, AsyncHttpResponseHandler handler) {
		call("findInsurModelByCompanyId", request, handler);
	}

	public static void saveOrUpdateOrder(SubmitInsurReuquest request, AsyncHttpResponseHandler handler) {
		call("saveOrUpdateOrder", request, handler);
	}

	public static void findCouponListByUserId(CouponListRequest request, AsyncHttpResponseHandler handler) {
		call("findCouponListByUserId", request, handler);
	}

	public static void getCouponListAndActivate(CouponListRequest request, AsyncHttpResponseHandler handler) {
		call("getCouponListAndActivate", request, handler);
	}

	public static void getOrderPageFromUser(ObtainOrderRequest request, AsyncHttpResponseHandler handler) {
		call("getOrderPageFromUser", request, handler);
	}

	public static void appPayMethod(AppPayRequest request, AsyncHttpResponseHandler handler) {
		call("appPayMethod", request, handler);
	}

	public static void getInsurCompanyList(AsyncHttpResponseHandler handler) {
		call("getInsurCompanyList", null, handler);
	}

	/**
	 * IllegalQuery and IllegalQueryHistory take the same ViolationsRequest.
	 */
	public static void IllegalQuery(ViolationsRequest request, AsyncHttpResponseHandler handler) {
		call("IllegalQuery", request, handler);
	}

	public static void deleteMyCarForUserId(DeleteCarRequest request, AsyncHttpResponseHandler handler) {
		call("deleteMyCarForUserId", request, handler);
	}

	/**
	 * updateCarInfo and updateCarInsurance share CarInfoRequest, whose int fields are always sent.
	 */
	public static void updateCarInfo(CarInfoRequest request, AsyncHttpResponseHandler handler) {
		call("updateCarInfo", request, handler);
	}

	public static void ChangeUserQuery(ChangeUserRequest request, AsyncHttpResponseHandler handler) {
		call("ChangeUserQuery", request, handler);
	}

	public static void CouperForId(CouentRequest request, AsyncHttpResponseHandler handler) {
		call("CouperForId", request, handler);
	}

	public static void ForgmentQuery(ForgmentRequest request, AsyncHttpResponseHandler handler) {
		call("ForgmentQuery", request, handler);
	}

	public static void RegisterQuery(UserloginRequest request, AsyncHttpResponseHandler handler) {
		call("RegisterQuery", request, handler);
	}

	public static void findOrderList(MyDataRequest request, AsyncHttpResponseHandler handler) {
		call("findOrderList", request, handler);
	}

	public static void upLoadDriving(DrivingRequest request, AsyncHttpResponseHandler handler) {
		call("upLoadDriving", request, handler);
	}

	public static void getVseionCode(VserionUpdateRequest request, AsyncHttpResponseHandler handler) {
		call("getVseionCode", request, handler);
	}

	public static void saveCarServiceRemind(CarServiceRemindRequest request, AsyncHttpResponseHandler handler) {
		call("saveCarServiceRemind", request, handler);
	}

	public static void findMyCarList(UserIdRequest request, AsyncHttpResponseHandler handler) {
		call("findMyCarList", request, handler);
	}

	public static void updateCarInsurance(CarInfoRequest request, AsyncHttpResponseHandler handler) {
		call("updateCarInsurance", request, handler);
	}

	public static void IllegalQueryHistory(ViolationsRequest request, AsyncHttpResponseHandler handler) {
		call("IllegalQueryHistory", request, handler);
	}

	public static void getWeather(WeatherRequest request, AsyncHttpResponseHandler handler) {
		call("getWeather", request, handler);
	}

	/**
	 * Like the other calls without a request, this posts an empty parameter set.
	 */
	public static void getScollowen(AsyncHttpResponseHandler handler) {
		call("getScollowen", null, handler);
	}

	public static void InsuranceInfo(InsuranceRequest request, AsyncHttpResponseHandler handler) {
		call("InsuranceInfo", request, handler);
	}

	public static void getMainpageBanner(RegisterRequest request, AsyncHttpResponseHandler handler) {
		call("getMainpageBanner", request, handler);
	}

	public static void getConcessionsInfo(RequestType request, AsyncHttpResponseHandler handler) {
		call("getConcessionsInfo", request, handler);
	}

	public static void isShowNewMessageIco(ShowMessICORequest request, AsyncHttpResponseHandler handler) {
		call("isShowNewMessageIco", request, handler);
	}

	public static void getLocation(LocationRequest request, AsyncHttpResponseHandler handler) {
		call("getLocation", request, handler);
	}

	public static void senPhoneInfo(PhoneInfoRequest request, AsyncHttpResponseHandler handler) {
		call("senPhoneInfo", request, handler);
	}

	public static void getPlistVersion(AsyncHttpResponseHandler handler) {
		call("getPlistVersion", null, handler);
	}

	public static void getIllegalCity(AsyncHttpResponseHandler handler) {
		call("getIllegalCity", null, handler);
	}

	public static void getCarBrand(AsyncHttpResponseHandler handler) {
		call("getCarBrand", null, handler);
	}

	public static void getWeatherCity(AsyncHttpResponseHandler handler) {
		call("getWeatherCity", null, handler);
	}

	public static void getInsurComp(AsyncHttpResponseHandler handler) {
		call("getInsurComp", null, handler);
	}

	public static void getXianXing(AsyncHttpResponseHandler handler) {
		call("getXianXing", null, handler);
	}

	/** Keeps the server's cookies in the cookie table. */
	private static class DBCookieStore implements CookieStore {
		@Override
		public void addCookie(Cookie cookie) {
			// Every cookie the client hands over is saved, whatever its expiry.
			CookieDBManager.getInstance().saveCookie(cookie);
		}

		@Override
		public List<Cookie> getCookies() {
			// Read from the table on each request, so cookies the table already holds are sent
			// along too.
			return CookieDBManager.getInstance().getAllCookies();
		}

		@Override
		public boolean clearExpired(Date date) {
			// Removes nothing and reports that nothing was removed.
			return false;
		}

		/**
		 * Leaves the table untouched; signing out clears cookies through CookieDBManager.loginOut
		 * instead.
		 */
		@Override
		public void clear() {
		}
	}
}
