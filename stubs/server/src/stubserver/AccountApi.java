// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The accounts: SMS codes (RegisterQuery), sign-up and phone binding (UseRegisterQuery), sign-in
 * by password (baoUser/login) or SMS code (baoUser/loginByCode), the forgotten password
 * (ForgmentQuery), the profile (ChangeUserQuery: password or city), the merge of the device's cars
 * at sign-in (UploadCarInfo, downLoadCarInfo) and the user's coupons (CouperForId). Coupon offers
 * come from data/coupons.json.
 *
 * State: map "users" holds user id -> JsonObject {id, moblie, checkMoblie, nickName, sex, city,
 * salt, password (SHA-256 of salt and password), device {macAddr, imsi, imei, channelId,
 * baiduChannelId}, registered}; ids come from nextId("user"). Map "cars" holds user id -> list of
 * JsonObject in CarInfoModel's shape (id from nextId("car"), userId, carNo, engineNo, vinNo,
 * carType, illegalArea, insurCompId, registerDate, insuranceDate, carSeriesId, brandLogo,
 * licenseImage, auditFlag, fenSum, moneySum, wzCount, auditRemarks). Map "coupons" holds user id
 * -> list of JsonObject {title, content, poster_link, web_link, start_date, end_date, get_time,
 * use_time ("" while unused)}.
 */
public class AccountApi {
	/** Returned by UseRegisterQuery for a phone that already has an account. */
	public static final String REGISTERED = "10005";

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

	public static void register(StubServer server) {
		server.handle("RegisterQuery", AccountApi::sendCode);
		server.handle("UseRegisterQuery", AccountApi::registerOrBind);
		server.handle("baoUser/login", AccountApi::login);
		server.handle("baoUser/loginByCode", AccountApi::loginByCode);
		server.handle("ForgmentQuery", AccountApi::resetPassword);
		server.handle("ChangeUserQuery", AccountApi::changeUser);
		server.handle("UploadCarInfo", AccountApi::uploadCars);
		server.handle("downLoadCarInfo", AccountApi::downloadCars);
		server.handle("CouperForId", AccountApi::coupons);
	}

	/** The user of that id; an ApiError when there is none. */
	public static JsonObject user(State state, String id) {
		JsonObject user = id == null ? null : state.<JsonObject>map("users").get(id.trim());
		if (user == null)
			throw new ApiError("1", "用户不存在");
		return user;
	}

	/** The user whose mobile number is the phone, or null. */
	public static JsonObject userByPhone(State state, String phone) {
		Map<String, JsonObject> users = state.map("users");
		synchronized (users) {
			for (JsonObject user : users.values())
				if (phone.equals(text(user, "moblie")))
					return user;
		}
		return null;
	}

	/** What the app sees of a user (UserInfoINLogin): no password, no device. */
	public static JsonObject view(JsonObject user) {
		JsonObject view = new JsonObject();
		for (String name : new String[] { "id", "moblie", "checkMoblie", "nickName", "sex", "city" })
			view.add(name, user.get(name));
		return view;
	}

	/** phone: sends a 6-digit code by SMS. data: null. */
	static Object sendCode(Call call) {
		Sms.sendCode(call.state(), call.require("phone"));
		return null;
	}

	/**
	 * phone, code, password and the device (macAddr, imsi, imei, channelId, baiduChannelId).
	 * Without userId: a new account; a phone that has one answers REGISTERED and keeps its code.
	 * With userId: binds the phone to that user and sets the password. The code stays for the
	 * sign-in that may follow (the insurance bind screen's ServiceLoginQuery). data: {userId}.
	 */
	static Object registerOrBind(Call call) {
		String phone = call.require("phone");
		String code = call.require("code");
		String password = call.require("password");
		String userId = call.param("userId");
		JsonObject owner = userByPhone(call.state(), phone);
		JsonObject user;
		if (userId == null || userId.isEmpty()) {
			if (owner != null)
				throw new ApiError(REGISTERED, "该手机号已注册，请直接登录");
			checkCode(call, phone, code, false);
			user = new JsonObject();
			user.addProperty("id", String.valueOf(call.state().nextId("user")));
			user.addProperty("nickName", "");
			user.addProperty("sex", "");
			user.addProperty("city", "");
			user.addProperty("registered", LocalDateTime.now().format(TIME));
			call.state().<JsonObject>map("users").put(user.get("id").getAsString(), user);
			issueCoupons(call, user.get("id").getAsString());
		} else {
			user = user(call.state(), userId);
			if (owner != null && owner != user)
				throw new ApiError("3", "该手机号已绑定其他账号");
			checkCode(call, phone, code, false);
		}
		user.addProperty("moblie", phone);
		user.addProperty("checkMoblie", "1");
		setPassword(user, password);
		JsonObject device = new JsonObject();
		for (String name : new String[] { "macAddr", "imsi", "imei", "channelId", "baiduChannelId" })
			device.addProperty(name, call.param(name));
		user.add("device", device);
		return userId(user);
	}

	/** phone, password. data: {userInfo, user}, both the signed-in user. */
	static Object login(Call call) {
		String phone = call.require("phone");
		String password = call.require("password");
		JsonObject user = registered(call, phone);
		if (!hash(text(user, "salt"), password).equals(text(user, "password")))
			throw new ApiError("4", "密码不正确");
		return signedIn(user);
	}

	/** phone, code (sent by RegisterQuery). data: {userInfo, user}. */
	static Object loginByCode(Call call) {
		String phone = call.require("phone");
		String code = call.require("code");
		JsonObject user = registered(call, phone);
		checkCode(call, phone, code, true);
		return signedIn(user);
	}

	/** moblie, code, password: the new password of the account of that phone. data: {userId}. */
	static Object resetPassword(Call call) {
		String phone = call.require("moblie");
		String code = call.require("code");
		String password = call.require("password");
		JsonObject user = registered(call, phone);
		checkCode(call, phone, code, true);
		setPassword(user, password);
		return userId(user);
	}

	/**
	 * id and either password + newpassword (the current one is checked) or city. data: {userInfo,
	 * user}, the changed user.
	 */
	static Object changeUser(Call call) {
		JsonObject user = user(call.state(), call.require("id"));
		String newPassword = call.param("newpassword");
		String city = call.param("city");
		if (newPassword != null) {
			if (!hash(text(user, "salt"), call.require("password")).equals(text(user, "password")))
				throw new ApiError("4", "当前密码不正确");
			setPassword(user, call.require("newpassword"));
		} else if (city != null) {
			user.addProperty("city", call.require("city"));
		} else {
			throw new ApiError("1", "缺少参数: newpassword 或 city");
		}
		return signedIn(user);
	}

	/**
	 * userId, carList: the device's cars as a JSON array of its cartable rows (DBCarListModel).
	 * Each joins the user's cars: a car with the same plate is updated with the values sent, any
	 * other is added. data: null.
	 */
	static Object uploadCars(Call call) {
		String userId = user(call.state(), call.require("userId")).get("id").getAsString();
		JsonArray local;
		try {
			local = JsonParser.parseString(call.require("carList")).getAsJsonArray();
		} catch (JsonParseException | IllegalStateException e) {
			throw new ApiError("1", "参数格式不正确: carList");
		}
		List<JsonObject> cars = cars(call.state(), userId);
		for (JsonElement element : local) {
			JsonObject row = element.getAsJsonObject();
			String plate = text(row, "car_number");
			if (plate == null || plate.isEmpty())
				continue;
			JsonObject car = null;
			for (JsonObject known : cars)
				if (plate.equals(text(known, "carNo")))
					car = known;
			if (car == null) {
				car = new JsonObject();
				car.addProperty("id", call.state().nextId("car"));
				car.addProperty("userId", userId);
				car.addProperty("carNo", plate);
				car.addProperty("auditFlag", 0);
				car.addProperty("insurCompId", 0);
				cars.add(car);
			}
			copy(row, "engine_number", car, "engineNo");
			copy(row, "vin_number", car, "vinNo");
			copy(row, "cartype", car, "carType");
			copy(row, "breakrule_city", car, "illegalArea");
			copy(row, "registdate", car, "registerDate");
			copy(row, "buyDate", car, "insuranceDate");
			copy(row, "carSeriesId", car, "carSeriesId");
			copy(row, "logo", car, "brandLogo");
			copy(row, "IllegalCount", car, "wzCount");
			copy(row, "TotalScore", car, "fenSum");
			copy(row, "TotalMoney", car, "moneySum");
			if (row.has("InsuranceID") && row.get("InsuranceID").getAsInt() != 0)
				car.addProperty("insurCompId", row.get("InsuranceID").getAsInt());
		}
		call.state().map("cars").put(userId, cars);
		return null;
	}

	/** userId. data: {userCar}: the user's cars. */
	static Object downloadCars(Call call) {
		String userId = user(call.state(), call.require("userId")).get("id").getAsString();
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userCar", cars(call.state(), userId));
		return data;
	}

	/**
	 * uid. data: {doing, expire}: the user's unused coupons that have not ended, and those used
	 * or ended.
	 */
	static Object coupons(Call call) {
		String userId = user(call.state(), call.require("uid")).get("id").getAsString();
		String today = LocalDate.now().toString();
		List<JsonObject> doing = new ArrayList<>();
		List<JsonObject> expire = new ArrayList<>();
		List<JsonObject> coupons = call.state().<List<JsonObject>>map("coupons").get(userId);
		if (coupons != null)
			for (JsonObject coupon : coupons)
				if (text(coupon, "use_time").isEmpty() && text(coupon, "end_date").compareTo(today) >= 0)
					doing.add(coupon);
				else
					expire.add(coupon);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("doing", doing);
		data.put("expire", expire);
		return data;
	}

	/** A new user gets the offers of data/coupons.json that run today. */
	private static void issueCoupons(Call call, String userId) {
		String today = LocalDate.now().toString();
		List<JsonObject> coupons = new ArrayList<>();
		for (JsonElement element : call.data().object("coupons").getAsJsonArray("offers")) {
			JsonObject offer = element.getAsJsonObject();
			if (text(offer, "start_date").compareTo(today) > 0 || text(offer, "end_date").compareTo(today) < 0)
				continue;
			JsonObject coupon = new JsonObject();
			coupon.addProperty("title", text(offer, "title"));
			coupon.addProperty("content", text(offer, "content"));
			coupon.addProperty("poster_link", offer.has("poster") ? call.fileUrl(text(offer, "poster")) : null);
			coupon.addProperty("web_link", call.fileUrl(text(offer, "page")) + "?uid=$uid$");
			coupon.addProperty("start_date", text(offer, "start_date"));
			coupon.addProperty("end_date", text(offer, "end_date"));
			coupon.addProperty("get_time", LocalDateTime.now().format(TIME));
			coupon.addProperty("use_time", "");
			coupons.add(coupon);
		}
		call.state().map("coupons").put(userId, coupons);
	}

	/** The user's cars, a list the caller may change and put back. */
	private static List<JsonObject> cars(State state, String userId) {
		List<JsonObject> cars = new ArrayList<>();
		Object kept = state.map("cars").get(userId);
		if (kept != null)
			for (JsonElement car : Data.gson().toJsonTree(kept).getAsJsonArray())
				cars.add(car.getAsJsonObject());
		return cars;
	}

	private static JsonObject registered(Call call, String phone) {
		JsonObject user = userByPhone(call.state(), phone);
		if (user == null)
			throw new ApiError("3", "该手机号尚未注册");
		return user;
	}

	private static void checkCode(Call call, String phone, String code, boolean useUp) {
		if (!(useUp ? Sms.verify(call.state(), phone, code) : Sms.matches(call.state(), phone, code)))
			throw new ApiError("2", "验证码不正确或已过期");
	}

	private static Object signedIn(JsonObject user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userInfo", view(user));
		data.put("user", view(user));
		return data;
	}

	private static Object userId(JsonObject user) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userId", user.get("id").getAsString());
		return data;
	}

	private static void setPassword(JsonObject user, String password) {
		byte[] salt = new byte[8];
		RANDOM.nextBytes(salt);
		String saltText = hex(salt);
		user.addProperty("salt", saltText);
		user.addProperty("password", hash(saltText, password));
	}

	private static String hash(String salt, String password) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update((salt == null ? "" : salt).getBytes(StandardCharsets.UTF_8));
			return hex(digest.digest(password.getBytes(StandardCharsets.UTF_8)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes)
			hex.append(String.format("%02x", b));
		return hex.toString();
	}

	private static void copy(JsonObject from, String name, JsonObject to, String as) {
		if (from.has(name) && !from.get(name).isJsonNull())
			to.add(as, from.get(name));
	}

	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}
}
