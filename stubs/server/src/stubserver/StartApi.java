// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The calls of the app's start: the startup ad (getWelcome), the city of a position
 * (getLocation), the update check (getVseionCode) and the phone report (senPhoneInfo).
 * Seeds from data/start.json, data/cities.json and data/version.json.
 *
 * State: "startupAd" (Boolean) and "startupDelay" (Integer, seconds) switch and time the ad;
 * map "versions" holds the releases by versionCode; map "phoneInfo" the last report per user.
 */
public class StartApi {
	/** Farther than this from every known city, a position is outside the service area. */
	static final double MAX_DISTANCE_KM = 1500;

	public static void register(StubServer server) {
		State state = server.state();
		JsonObject start = state.data().object("start");
		state.put("startupAd", start.get("startupAd").getAsBoolean());
		state.put("startupDelay", start.get("delay").getAsInt());
		JsonObject product = state.data().object("version");
		for (JsonElement release : product.remove("versions").getAsJsonArray())
			publish(state, release.getAsJsonObject());
		state.put("product", product);

		server.handle("getWelcome", StartApi::welcome);
		server.handle("getLocation", StartApi::location);
		server.handle("getVseionCode", StartApi::versionCheck);
		server.handle("senPhoneInfo", StartApi::phoneInfo);
	}

	/**
	 * Adds a release (versionCode, versionName, updateContent, file in data/files or added with
	 * State.putFile, releaseDate); the highest versionCode is the latest.
	 */
	public static void publish(State state, JsonObject release) {
		state.map("versions").put(release.get("versionCode").getAsString(), release);
	}

	/**
	 * data: {"startupUrl": "<image url>,<sub-title>,<ad page url>,<title>,<delay s>"}, or null
	 * when there is no startup ad. WelcomChange reads fields 0 and 4, AdvertisementActivity
	 * loads field 2 and shows field 3 as its title.
	 */
	static Object welcome(Call call) {
		if (!call.state().get("startupAd", false))
			return null;
		JsonObject start = call.data().object("start");
		String url = String.join(",",
				call.fileUrl(start.get("image").getAsString()),
				text(start, "subTitle"),
				call.fileUrl(start.get("page").getAsString()),
				text(start, "title"),
				String.valueOf(call.state().get("startupDelay", 3)));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("startupUrl", url);
		return data;
	}

	/** A text field of start.json made safe for the comma-separated startupUrl. */
	private static String text(JsonObject start, String name) {
		return start.get(name).getAsString().replace(',', '，');
	}

	/**
	 * x = latitude, y = longitude. data: {"location": {"x", "y" (as sent), "city", "cityCode",
	 * "province", "provinceShortName"}} of the nearest city in data/cities.json.
	 */
	static Object location(Call call) {
		double lat = call.number("x");
		double lng = call.number("y");
		if (!(Math.abs(lat) <= 90 && Math.abs(lng) <= 180))
			throw new ApiError("1", "坐标不正确");
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement element : call.data().object("cities").getAsJsonArray("cities")) {
			JsonObject city = element.getAsJsonObject();
			double km = distanceKm(lat, lng, city.get("lat").getAsDouble(), city.get("lng").getAsDouble());
			if (km < best) {
				best = km;
				nearest = city;
			}
		}
		if (nearest == null || best > MAX_DISTANCE_KM)
			throw new ApiError("2", "当前位置不在服务范围内");
		Map<String, Object> location = new LinkedHashMap<>();
		location.put("x", call.require("x"));
		location.put("y", call.require("y"));
		location.put("city", nearest.get("name").getAsString());
		location.put("cityCode", nearest.get("code").getAsString());
		location.put("province", nearest.get("province").getAsString());
		location.put("provinceShortName", nearest.get("provinceShortName").getAsString());
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("location", location);
		return data;
	}

	/** Great-circle distance on a sphere of the earth's mean radius. */
	static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	/**
	 * prodCode, prodVersion = the app's versionCode. data: {"isnew": 0 when the latest release
	 * is newer than the app, else 1, "product": {prodCode, prodName, prodUrl}, "productVersion":
	 * {prodCode, versionCode, versionName, updateContent, prodUrl, releaseDate}} of the latest.
	 */
	static Object versionCheck(Call call) {
		JsonObject product = call.state().get("product");
		String prodCode = call.require("prodCode");
		if (!prodCode.equals(product.get("prodCode").getAsString()))
			throw new ApiError("1", "未知的产品: " + prodCode);
		int appVersion;
		try {
			appVersion = Integer.parseInt(call.require("prodVersion"));
		} catch (NumberFormatException e) {
			throw new ApiError("1", "版本号格式不正确");
		}
		JsonObject latest = null;
		Map<String, JsonObject> versions = call.state().map("versions");
		synchronized (versions) {
			for (JsonObject release : versions.values())
				if (latest == null || release.get("versionCode").getAsInt() > latest.get("versionCode").getAsInt())
					latest = release;
		}
		if (latest == null)
			throw new ApiError("1", "暂无版本信息");
		String url = call.fileUrl(latest.get("file").getAsString());

		Map<String, Object> apk = new LinkedHashMap<>();
		apk.put("prodCode", prodCode);
		apk.put("prodName", product.get("prodName").getAsString());
		apk.put("prodUrl", url);
		Map<String, Object> version = new LinkedHashMap<>();
		version.put("prodCode", prodCode);
		version.put("versionCode", latest.get("versionCode").getAsInt());
		version.put("versionName", latest.get("versionName").getAsString());
		version.put("updateContent", latest.get("updateContent").getAsString());
		version.put("prodUrl", url);
		version.put("releaseDate", latest.get("releaseDate").getAsString());
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("isnew", latest.get("versionCode").getAsInt() > appVersion ? 0 : 1);
		data.put("product", apk);
		data.put("productVersion", version);
		return data;
	}

	/** userId, sysVer, brandNo, appVer: kept as the user's last report. data: null. */
	static Object phoneInfo(Call call) {
		String userId = call.require("userId");
		Map<String, Object> info = new LinkedHashMap<>();
		info.put("userId", userId);
		info.put("sysVer", call.param("sysVer", ""));
		info.put("brandNo", call.param("brandNo", ""));
		info.put("appVer", call.param("appVer", ""));
		info.put("time", System.currentTimeMillis());
		call.state().map("phoneInfo").put(userId, info);
		return null;
	}
}
