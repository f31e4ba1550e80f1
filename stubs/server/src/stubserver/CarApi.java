// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The user's cars and their traffic violations: updateCarInfo (add or change a car),
 * deleteMyCarForUserId, findMyCarList (the cars with their violation totals), updateCarInsurance,
 * upLoadDriving (the driving licence photo, which puts the car under review), and the violation
 * look-up IllegalQuery / IllegalQueryHistory on data/violations.json.
 *
 * A look-up takes the plate (hphm) and the query cities (city_id, "'code','code'"). Each city asks
 * for the last characters of the engine number (engineno) and the VIN (classno) as many as its
 * entry in the reference cities (ReferenceApi, IllegalCity) says: 0 none, 100 the whole number.
 * It answers the untreated count, points and fines in those cities and one page of records,
 * newest first. The anchor is a record (wzId, or occur_date): "gt" answers the records newer
 * than the anchor, filled up to a page with the ones after them (without an anchor: the first
 * page), with hasNew 1 when there is a newer one; "lt" answers the page older than the anchor.
 *
 * State: map "cars" holds each user's cars (user id -> list of cars in the app's CarInfoModel
 * shape: id, userId, carNo, engineNo, vinNo, carType, illegalArea, insurCompId, registerDate,
 * insuranceDate, carSeriesId, brandLogo, licenseImage, auditFlag, auditRemarks); car ids come
 * from the counter "car". Map "violations" holds data/violations.json's plates by plate; record
 * adds one. Each record's id (its wzId) comes from the counter "violation", so no two records
 * share one, whatever their plates.
 */
public class CarApi {
	static final int PAGE = 5;

	public static void register(StubServer server) {
		for (JsonElement plate : server.state().data().object("violations").getAsJsonArray("plates")) {
			for (JsonElement record : plate.getAsJsonObject().getAsJsonArray("records"))
				record.getAsJsonObject().addProperty("id", server.state().nextId("violation"));
			server.state().map("violations").put(plate.getAsJsonObject().get("plate").getAsString(), plate);
		}
		server.handle("updateCarInfo", CarApi::updateCar);
		server.handle("deleteMyCarForUserId", CarApi::deleteCar);
		server.handle("findMyCarList", CarApi::carList);
		server.handle("updateCarInsurance", CarApi::updateInsurance);
		server.handle("upLoadDriving", CarApi::uploadLicence);
		server.handle("IllegalQuery", call -> query(call, "gt"));
		server.handle("IllegalQueryHistory", call -> query(call, "lt"));
	}

	/** Records a new violation of the plate (date, cityCode, area, info, fen, money, status, code). */
	public static void record(State state, String plate, JsonObject violation) {
		JsonObject car = (JsonObject) state.map("violations").get(plate);
		if (car == null) {
			car = new JsonObject();
			car.addProperty("plate", plate);
			car.add("records", new JsonArray());
			state.map("violations").put(plate, car);
		}
		violation.addProperty("id", state.nextId("violation"));
		car.getAsJsonArray("records").add(violation);
	}

	/** The user's cars, created empty; a car a map holds is turned into a JsonObject. */
	static List<JsonObject> cars(State state, String userId) {
		Map<String, List<Object>> all = state.map("cars");
		List<Object> cars = all.computeIfAbsent(userId, id -> new ArrayList<>());
		for (int i = 0; i < cars.size(); i++)
			if (!(cars.get(i) instanceof JsonObject))
				cars.set(i, Data.gson().toJsonTree(cars.get(i)).getAsJsonObject());
		List<JsonObject> list = new ArrayList<>();
		for (Object car : cars)
			list.add((JsonObject) car);
		return list;
	}

	private static String user(Call call) {
		String userId = call.require("userId");
		if (!call.state().map("users").containsKey(userId))
			throw new ApiError("2", "用户不存在，请重新登录");
		return userId;
	}

	private static JsonObject car(State state, String userId, int id) {
		for (JsonObject car : cars(state, userId))
			if (car.get("id").getAsInt() == id)
				return car;
		throw new ApiError("3", "车辆不存在");
	}

	/** The car of that id, of whichever user: the delete and upload calls send no user. */
	private static JsonObject anyCar(State state, int id) {
		for (String userId : new ArrayList<String>(state.<List<Object>>map("cars").keySet()))
			for (JsonObject car : cars(state, userId))
				if (car.get("id").getAsInt() == id)
					return car;
		throw new ApiError("3", "车辆不存在");
	}

	private static int id(Call call, String name) {
		return (int) call.number(name);
	}

	/**
	 * Adds the car (no cid; a plate the user has already is that car) or changes the user's car
	 * cid; answers its id as "cid" beside data.
	 */
	static Object updateCar(Call call) {
		String userId = user(call);
		String plate = call.require("carId").toUpperCase(Locale.ROOT);
		if (plate.length() != 7)
			throw new ApiError("1", "车牌号输入有误");
		String cid = call.param("cid", "");
		JsonObject car = null;
		if (!cid.isEmpty() && !cid.equals("null")) {
			car = car(call.state(), userId, id(call, "cid"));
		} else {
			for (JsonObject held : cars(call.state(), userId))
				if (held.get("carNo").getAsString().equals(plate))
					car = held;
		}
		if (car == null) {
			car = new JsonObject();
			car.addProperty("id", call.state().nextId("car"));
			car.addProperty("userId", userId);
			car.addProperty("insurCompId", 0);
			car.addProperty("auditFlag", 0);
			call.state().<List<Object>>map("cars").get(userId).add(car);
		}
		car.addProperty("carNo", plate);
		car.addProperty("illegalArea", call.param("illegalArea"));
		car.addProperty("engineNo", call.param("engineNo"));
		car.addProperty("vinNo", call.param("vinNo"));
		car.addProperty("carType", call.param("carType"));
		car.addProperty("registerDate", call.param("registerDate"));
		String series = call.param("carSeriesId");
		if (series != null) {
			car.addProperty("carSeriesId", series);
			car.addProperty("brandLogo", brandLogo(call.state(), series));
		}
		call.answerField("cid", car.get("id").getAsString());
		return null;
	}

	/** The logo of the series' brand in the reference brands, or null. */
	private static String brandLogo(State state, String series) {
		for (JsonElement element : ReferenceApi.set(state, "CarBrand").getAsJsonArray("brands")) {
			JsonObject brand = element.getAsJsonObject();
			for (JsonElement model : brand.getAsJsonArray("series"))
				if (model.getAsJsonObject().get("categoryCode").getAsString().equals(series))
					return brand.get("categoryLogo").getAsString();
		}
		return null;
	}

	static Object deleteCar(Call call) {
		JsonObject car = anyCar(call.state(), id(call, "id"));
		call.state().<List<Object>>map("cars").get(car.get("userId").getAsString()).remove(car);
		return null;
	}

	/** data: {"carList": [car]} with each car's untreated wzCount, fenSum, moneySum. */
	static Object carList(Call call) {
		JsonArray list = new JsonArray();
		for (JsonObject held : cars(call.state(), user(call))) {
			JsonObject car = held.deepCopy();
			String cities = text(car, "illegalArea");
			if (cities != null) {
				try {
					JsonObject totals = totals(violations(call.state(), text(car, "carNo"), cityCodes(cities),
							text(car, "engineNo"), text(car, "vinNo")));
					for (Map.Entry<String, JsonElement> total : totals.entrySet())
						car.add(total.getKey(), total.getValue());
				} catch (ApiError e) {
					// The car's numbers do not pass its cities' check: no totals.
				}
			}
			list.add(car);
		}
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("carList", list);
		return data;
	}

	/** Sets the car's insurer (a reference insurer's id) and the date it was bought. */
	static Object updateInsurance(Call call) {
		JsonObject car = car(call.state(), user(call), id(call, "id"));
		int insurer = id(call, "insuranceId");
		boolean known = false;
		for (JsonElement element : ReferenceApi.set(call.state(), "InsurComp").getAsJsonArray("insurancesList"))
			known |= element.getAsJsonObject().get("id").getAsInt() == insurer;
		if (!known)
			throw new ApiError("1", "请选择保险公司");
		String date = call.require("insuranceDate");
		if (!isDate(date, "yyyy-MM-dd"))
			throw new ApiError("1", "投保日期格式不正确");
		car.addProperty("insurCompId", insurer);
		car.addProperty("insuranceDate", date);
		return null;
	}

	/** Keeps the photo (JPEG or PNG) at /files/licence_<car id>.<ext>; the car goes under review. */
	static Object uploadLicence(Call call) {
		JsonObject car = anyCar(call.state(), id(call, "carId"));
		byte[] photo = call.files().get("file");
		if (photo == null || photo.length == 0)
			throw new ApiError("1", "请上传行驶证照片");
		String ext = photo.length > 3 && (photo[0] & 0xFF) == 0xFF && (photo[1] & 0xFF) == 0xD8 ? "jpg"
				: photo.length > 3 && (photo[0] & 0xFF) == 0x89 && photo[1] == 'P' ? "png" : null;
		if (ext == null)
			throw new ApiError("1", "请上传图片");
		String name = "licence_" + car.get("id").getAsString() + "." + ext;
		call.state().putFile(name, photo);
		car.addProperty("licenseImage", "files/" + name);
		car.addProperty("auditFlag", 1);
		car.add("auditRemarks", null);
		Map<String, String> data = new LinkedHashMap<>();
		data.put("fileName", name);
		data.put("filePath", "files/" + name);
		return data;
	}

	/**
	 * data: {"wzCount", "fenSum", "moneySum", "hasNew", "historyList": {"count", "lastPage",
	 * "list"}}, for flag "gt" or "lt" (see the class).
	 */
	static Object query(Call call, String defaultFlag) {
		String plate = call.require("hphm").toUpperCase(Locale.ROOT);
		List<JsonObject> records = violations(call.state(), plate, cityCodes(call.require("city_id")),
				call.param("engineno"), call.param("classno"));
		int anchor = anchor(records, (int) Double.parseDouble(call.param("wzId", "0")), call.param("occur_date"));
		int from;
		int to;
		if ("lt".equals(call.param("flag", defaultFlag))) {
			from = anchor < 0 ? 0 : anchor + 1;
			to = Math.min(records.size(), from + PAGE);
		} else {
			from = 0;
			to = Math.min(records.size(), Math.max(anchor, PAGE));
		}
		JsonArray list = new JsonArray();
		for (JsonObject record : records.subList(Math.min(from, to), to))
			list.add(item(record, plate, call.param("uid")));
		JsonObject history = new JsonObject();
		history.addProperty("count", records.size());
		history.addProperty("lastPage", to >= records.size());
		history.add("list", list);
		JsonObject data = totals(records);
		// Newer than the anchor: the records before it, or all of them without one.
		data.addProperty("hasNew", anchor != 0 && !records.isEmpty() ? 1 : 0);
		data.add("historyList", history);
		return data;
	}

	/** The anchor's place among the records (newest first): -1 without one. */
	private static int anchor(List<JsonObject> records, int wzId, String date) {
		if (wzId > 0)
			for (int i = 0; i < records.size(); i++)
				if (records.get(i).get("id").getAsInt() == wzId)
					return i;
		if (date == null || date.isEmpty())
			return -1;
		int newer = 0;
		for (JsonObject record : records)
			if (record.get("date").getAsString().compareTo(date) > 0)
				newer++;
		return newer;
	}

	/** The record as the app's ViolationsHistoryItem. */
	private static JsonObject item(JsonObject record, String plate, String userId) {
		JsonObject item = new JsonObject();
		item.addProperty("id", record.get("id").getAsInt());
		item.addProperty("wzId", record.get("id").getAsString());
		item.addProperty("occurDate", record.get("date").getAsString());
		item.addProperty("carId", plate);
		item.addProperty("cityId", record.get("cityCode").getAsString());
		item.addProperty("provinceId", record.get("cityCode").getAsString().substring(0, 2) + "0000");
		item.addProperty("code", record.get("code").getAsString());
		item.addProperty("fen", record.get("fen").getAsInt());
		item.addProperty("money", record.get("money").getAsInt());
		item.addProperty("info", record.get("info").getAsString());
		item.addProperty("occurArea", record.get("area").getAsString());
		item.addProperty("status", record.get("status").getAsString());
		item.addProperty("userId", userId);
		return item;
	}

	/** wzCount, fenSum and moneySum of the untreated records, as text. */
	private static JsonObject totals(List<JsonObject> records) {
		int count = 0;
		int fen = 0;
		int money = 0;
		for (JsonObject record : records)
			if (record.get("status").getAsString().equals("N")) {
				count++;
				fen += record.get("fen").getAsInt();
				money += record.get("money").getAsInt();
			}
		JsonObject totals = new JsonObject();
		totals.addProperty("wzCount", String.valueOf(count));
		totals.addProperty("fenSum", String.valueOf(fen));
		totals.addProperty("moneySum", String.valueOf(money));
		return totals;
	}

	/** "'110100','310100'" -> [110100, 310100] */
	private static List<String> cityCodes(String cityIds) {
		List<String> codes = new ArrayList<>();
		for (String code : cityIds.split(","))
			if (!code.replace("'", "").trim().isEmpty())
				codes.add(code.replace("'", "").trim());
		if (codes.isEmpty())
			throw new ApiError("1", "请选择查询城市");
		return codes;
	}

	/**
	 * The plate's records in the cities, newest first, once the engine number and VIN pass each
	 * city's check.
	 */
	private static List<JsonObject> violations(State state, String plate, List<String> codes, String engineNo, String vin) {
		Map<String, JsonObject> cities = new LinkedHashMap<>();
		for (JsonElement province : ReferenceApi.set(state, "IllegalCity").getAsJsonArray("provinces"))
			for (JsonElement city : province.getAsJsonObject().getAsJsonArray("citys"))
				cities.put(city.getAsJsonObject().get("cityCode").getAsString(), city.getAsJsonObject());
		JsonObject car = (JsonObject) state.map("violations").get(plate);
		for (String code : codes) {
			JsonObject city = cities.get(code);
			if (city == null)
				throw new ApiError("1", "暂不支持该城市的违章查询");
			String name = city.get("cityName").getAsString();
			check(name, "发动机号", city.get("engineno").getAsInt(), engineNo, car == null ? null : text(car, "engineNo"));
			check(name, "车架号", city.get("classno").getAsInt(), vin, car == null ? null : text(car, "vin"));
		}
		List<JsonObject> records = new ArrayList<>();
		if (car != null)
			for (JsonElement record : car.getAsJsonArray("records"))
				if (codes.contains(record.getAsJsonObject().get("cityCode").getAsString()))
					records.add(record.getAsJsonObject());
		records.sort(Comparator.comparing((JsonObject record) -> record.get("date").getAsString())
				.thenComparing(record -> record.get("id").getAsInt()).reversed());
		return records;
	}

	/** The last `last` characters of the given number must be the car's (all of it from 100 on). */
	private static void check(String city, String what, int last, String given, String actual) {
		if (last <= 0)
			return;
		given = given == null ? "" : given.trim().toUpperCase(Locale.ROOT);
		if (given.isEmpty())
			throw new ApiError("2", city + "查询需要" + what);
		if (actual == null)
			return;
		actual = actual.toUpperCase(Locale.ROOT);
		boolean whole = last >= 100 || last >= actual.length();
		boolean same = whole ? given.equals(actual)
				: given.length() >= last && given.endsWith(actual.substring(actual.length() - last));
		if (!same)
			throw new ApiError("2", what + "不正确");
	}

	private static String text(JsonObject object, String name) {
		JsonElement value = object.get(name);
		return value == null || value.isJsonNull() ? null : value.getAsString();
	}

	private static boolean isDate(String text, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ROOT);
		format.setLenient(false);
		try {
			format.parse(text);
			return true;
		} catch (ParseException e) {
			return false;
		}
	}
}
