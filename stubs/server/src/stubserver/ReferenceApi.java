// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The reference data the app keeps in its local database, each set with a version (the app's
 * PlistTable): violation-query cities (IllegalCity), car brands with their series (CarBrand),
 * weather cities (WeatherCity), insurers (InsurComp) and driving-restriction rules (xianxing).
 * Seeds from data/reference_*.json.
 *
 * getPlistVersion answers the version of every set; getIllegalCity, getCarBrand, getWeatherCity,
 * getInsurComp and getXianXing answer one set in the shape of the app's response class.
 *
 * State: map "reference" holds each set by plistCode, as its data file reads ("version" and the
 * data); publish replaces one.
 */
public class ReferenceApi {
	static final String[] FILES = {
		"reference_citys", "reference_brands", "reference_weathercitys", "reference_insurers", "reference_xianxing"
	};

	public static void register(StubServer server) {
		seed(server.state());
		server.handle("getPlistVersion", ReferenceApi::versions);
		server.handle("getIllegalCity", ReferenceApi::citys);
		server.handle("getCarBrand", ReferenceApi::brands);
		server.handle("getWeatherCity", ReferenceApi::weatherCitys);
		server.handle("getInsurComp", ReferenceApi::insurers);
		server.handle("getXianXing", ReferenceApi::xianxing);
	}

	/** Every set as its data file holds it. */
	public static void seed(State state) {
		for (String file : FILES)
			publish(state, state.data().object(file));
	}

	/** Replaces the set of the same plistCode (a data file's content with a new version). */
	public static void publish(State state, JsonObject set) {
		state.map("reference").put(set.get("plistCode").getAsString(), set);
	}

	/** The set of that plistCode; a copy, so the caller may change it and publish it. */
	public static JsonObject set(State state, String plistCode) {
		return ((JsonObject) state.map("reference").get(plistCode)).deepCopy();
	}

	/** data: [{"plistCode", "plistversion"}] for every set. */
	static Object versions(Call call) {
		List<Map<String, String>> versions = new ArrayList<>();
		for (Object held : call.state().map("reference").values()) {
			JsonObject set = (JsonObject) held;
			Map<String, String> version = new LinkedHashMap<>();
			version.put("plistCode", set.get("plistCode").getAsString());
			version.put("plistversion", set.get("version").getAsString());
			versions.add(version);
		}
		return versions;
	}

	/**
	 * citys (beside data, as ProvinceResponse reads it): each province (parentCode 0, id 0), then
	 * its cities. A city's parentCode and id are its province's code: the app lists a province's
	 * cities by that id (its citys.cityID).
	 */
	static Object citys(Call call) {
		JsonArray rows = new JsonArray();
		for (JsonElement element : set(call.state(), "IllegalCity").getAsJsonArray("provinces")) {
			JsonObject province = element.getAsJsonObject();
			JsonArray cities = province.remove("citys").getAsJsonArray();
			String code = province.get("cityCode").getAsString();
			rows.add(cityRow(province, "0"));
			for (JsonElement city : cities) {
				JsonObject row = cityRow(city.getAsJsonObject(), code);
				row.addProperty("provinceShortName", province.get("provinceShortName").getAsString());
				rows.add(row);
			}
		}
		call.answerField("citys", rows);
		return null;
	}

	private static JsonObject cityRow(JsonObject city, String parentCode) {
		city.addProperty("id", Integer.parseInt(parentCode));
		city.addProperty("parentCode", parentCode);
		city.addProperty("canSearch", 1);
		city.addProperty("canInsure", 1);
		if (!city.has("isHot"))
			city.addProperty("isHot", 0);
		if (!city.has("hotOrder"))
			city.addProperty("hotOrder", 0);
		return city;
	}

	/**
	 * data: [CarGroup {"GroupFlag", "car": [CarModel]}]: the brands (parentId 0) in groups by their
	 * letter, then one group with an empty GroupFlag holding every series, whose parentId is its
	 * brand's categoryCode.
	 */
	static Object brands(Call call) {
		Map<String, JsonArray> groups = new LinkedHashMap<>();
		JsonArray series = new JsonArray();
		for (JsonElement element : set(call.state(), "CarBrand").getAsJsonArray("brands")) {
			JsonObject brand = element.getAsJsonObject();
			String code = brand.get("categoryCode").getAsString();
			for (JsonElement model : brand.remove("series").getAsJsonArray()) {
				JsonObject car = model.getAsJsonObject();
				car.addProperty("parentId", code);
				car.addProperty("isHot", "0");
				series.add(car);
			}
			String letter = brand.remove("GroupFlag").getAsString();
			brand.addProperty("parentId", "0");
			groups.computeIfAbsent(letter, l -> new JsonArray()).add(brand);
		}
		groups.put("", series);
		List<Map<String, Object>> data = new ArrayList<>();
		for (Map.Entry<String, JsonArray> group : groups.entrySet()) {
			Map<String, Object> carGroup = new LinkedHashMap<>();
			carGroup.put("GroupFlag", group.getKey());
			carGroup.put("car", group.getValue());
			data.add(carGroup);
		}
		return data;
	}

	/**
	 * data: [WeatherCity]: provinces (citylevel 0, parentCode 0), cities (1) and districts (2),
	 * each after its parent; not hot and shown unless the data file says otherwise.
	 */
	static Object weatherCitys(Call call) {
		JsonArray rows = new JsonArray();
		addWeatherCitys(rows, set(call.state(), "WeatherCity").getAsJsonArray("provinces"), 0, "0");
		return rows;
	}

	private static void addWeatherCitys(JsonArray rows, JsonArray cities, int level, String parentCode) {
		String[] children = {"citys", "districts"};
		for (JsonElement element : cities) {
			JsonObject city = element.getAsJsonObject();
			JsonElement below = level < children.length ? city.remove(children[level]) : null;
			city.addProperty("cityTempName", city.get("cityName").getAsString());
			city.addProperty("citylevel", String.valueOf(level));
			city.addProperty("parentCode", parentCode);
			if (!city.has("isHot"))
				city.addProperty("isHot", "0");
			if (!city.has("hotOrder"))
				city.addProperty("hotOrder", "0");
			if (!city.has("isShow"))
				city.addProperty("isShow", "1");
			rows.add(city);
			if (below != null)
				addWeatherCitys(rows, below.getAsJsonArray(), level + 1, city.get("cityCode").getAsString());
		}
	}

	/** insurancesList (beside data, as InsurancesListResponse reads it), in the order of sn. */
	static Object insurers(Call call) {
		List<JsonObject> insurers = new ArrayList<>();
		for (JsonElement insurer : set(call.state(), "InsurComp").getAsJsonArray("insurancesList"))
			insurers.add(insurer.getAsJsonObject());
		insurers.sort((a, b) -> Integer.compare(a.get("sn").getAsInt(), b.get("sn").getAsInt()));
		call.answerField("insurancesList", insurers);
		return null;
	}

	/** data: [City {"cityId", "cityname", "pushTime", "isrotate", "date_rule": [DateRule]}]. */
	static Object xianxing(Call call) {
		return set(call.state(), "xianxing").getAsJsonArray("citys");
	}
}
