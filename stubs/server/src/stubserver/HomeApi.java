// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab's calls: the posters and recommendations (getMainpageBanner), the button items of
 * a group (getConcessionsInfo), the promotion lines (getScollowen), the renewal reminder from the
 * user's cars (InsuranceInfo) and the count of unread violation messages (isShowNewMessageIco).
 * Seeds from data/home.json; images and pages are served from data/files/home/.
 *
 * State: map "cars" (user id -> list of cars in CarInfoModel's shape, kept by the car area) is
 * read for the reminder; map "violationMessages" holds user id -> list of {carNo, content, read}.
 */
public class HomeApi {

	public static void register(StubServer server) {
		State state = server.state();
		JsonObject messages = state.data().object("home").getAsJsonObject("violationMessages");
		for (Map.Entry<String, JsonElement> user : messages.entrySet()) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement message : user.getValue().getAsJsonArray())
				list.add(message.getAsJsonObject());
			state.map("violationMessages").put(user.getKey(), list);
		}
		server.handle("getMainpageBanner", HomeApi::mainPage);
		server.handle("getConcessionsInfo", HomeApi::buttons);
		server.handle("getScollowen", HomeApi::promotions);
		server.handle("InsuranceInfo", HomeApi::renewal);
		server.handle("isShowNewMessageIco", HomeApi::unreadViolations);
	}

	/**
	 * data: {POSTER, RECOMMEND (items of today in their order), SERVICE_PHONE,
	 * SHOW_SERVICE_PHONE, AD_ROLL_TIME, INTERACTIVE_ROLL_TIME}.
	 */
	static Object mainPage(Call call) {
		JsonObject home = call.data().object("home");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("SERVICE_PHONE", home.get("servicePhone").getAsString());
		data.put("SHOW_SERVICE_PHONE", home.get("showServicePhone").getAsString());
		data.put("AD_ROLL_TIME", home.get("adRollTime").getAsInt());
		data.put("INTERACTIVE_ROLL_TIME", home.get("interactiveRollTime").getAsInt());
		data.put("POSTER", items(call, home.getAsJsonArray("posters")));
		data.put("RECOMMEND", items(call, home.getAsJsonArray("recommendations")));
		return data;
	}

	/** type: the button group (7 = the home tiles). data: {"userInfo": [items]}. */
	static Object buttons(Call call) {
		String type = call.require("type");
		JsonElement group = call.data().object("home").getAsJsonObject("buttons").get(type);
		if (group == null)
			throw new ApiError("1", "没有该类按钮: " + type);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userInfo", items(call, group.getAsJsonArray()));
		return data;
	}

	/** data: {"promotion": [items of today]}; an item of jumpType 1 opens its webLink. */
	static Object promotions(Call call) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("promotion", items(call, call.data().object("home").getAsJsonArray("promotions")));
		return data;
	}

	/**
	 * UId: the user. Of the user's cars whose one-year insurance (bought on insuranceDate) ends
	 * within remindDays, the one ending first: data {"XUBAO_CONFIG": [{title, webLink, jumpType}],
	 * "XUBAO_DATA": {"day": days left, "carNo"}}; null when no car is due.
	 */
	static Object renewal(Call call) {
		String userId = call.require("UId");
		JsonObject renewal = call.data().object("home").getAsJsonObject("renewal");
		int remindDays = renewal.get("remindDays").getAsInt();
		JsonObject due = null;
		long dueDays = Long.MAX_VALUE;
		for (JsonElement element : cars(call.state(), userId)) {
			JsonObject car = element.getAsJsonObject();
			LocalDate bought = date(car.get("insuranceDate"));
			if (bought == null)
				continue;
			long days = ChronoUnit.DAYS.between(LocalDate.now(), bought.plusYears(1));
			if (days >= 0 && days <= remindDays && days < dueDays) {
				due = car;
				dueDays = days;
			}
		}
		if (due == null)
			return null;
		Map<String, Object> config = new LinkedHashMap<>();
		config.put("title", renewal.get("title").getAsString());
		config.put("webLink", call.fileUrl(renewal.get("page").getAsString()));
		config.put("jumpType", renewal.get("jumpType").getAsString());
		Map<String, Object> time = new LinkedHashMap<>();
		time.put("day", String.valueOf(dueDays));
		time.put("carNo", due.get("carNo").getAsString());
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("XUBAO_CONFIG", List.of(config));
		data.put("XUBAO_DATA", time);
		return data;
	}

	/** uId: the user. data: {"no_read_wz": the count of the user's unread violation messages}. */
	static Object unreadViolations(Call call) {
		String userId = String.valueOf((long) call.number("uId"));
		List<JsonObject> messages = call.state().<List<JsonObject>>map("violationMessages").get(userId);
		int unread = 0;
		if (messages != null)
			for (JsonObject message : messages)
				if (!message.get("read").getAsBoolean())
					unread++;
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("no_read_wz", unread);
		return data;
	}

	/** The user's cars of the state map "cars", as JSON whatever objects the car area keeps. */
	private static JsonArray cars(State state, String userId) {
		Object cars = state.map("cars").get(userId);
		return cars == null ? new JsonArray() : Data.gson().toJsonTree(cars).getAsJsonArray();
	}

	/** The items shown today, in their order, as MainPageItemModel: title, content, posterLink, webLink, jumpType. */
	private static List<Map<String, Object>> items(Call call, JsonArray source) {
		LocalDate today = LocalDate.now();
		List<JsonObject> shown = new ArrayList<>();
		for (JsonElement element : source) {
			JsonObject item = element.getAsJsonObject();
			LocalDate from = date(item.get("from"));
			LocalDate to = date(item.get("to"));
			if ((from == null || !today.isBefore(from)) && (to == null || !today.isAfter(to)))
				shown.add(item);
		}
		shown.sort(Comparator.comparingInt(item -> item.has("order") ? item.get("order").getAsInt() : 0));
		List<Map<String, Object>> items = new ArrayList<>();
		for (JsonObject item : shown) {
			Map<String, Object> model = new LinkedHashMap<>();
			model.put("title", text(item, "title"));
			model.put("content", text(item, "content"));
			model.put("posterLink", item.has("image") ? call.fileUrl(item.get("image").getAsString()) : null);
			model.put("webLink", item.has("page") ? call.fileUrl(item.get("page").getAsString()) : null);
			model.put("jumpType", item.has("jumpType") ? item.get("jumpType").getAsInt() : 0);
			items.add(model);
		}
		return items;
	}

	private static String text(JsonObject item, String name) {
		return item.has(name) ? item.get(name).getAsString() : null;
	}

	/** A yyyy-MM-dd date, or null when absent or unreadable. */
	private static LocalDate date(JsonElement value) {
		if (value == null || value.isJsonNull())
			return null;
		try {
			return LocalDate.parse(value.getAsString());
		} catch (DateTimeParseException e) {
			return null;
		}
	}
}
