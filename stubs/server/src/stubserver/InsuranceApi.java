// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The car-insurance calls: the insurers (getInsurCompanyList) and their coverage types
 * (findInsurModelByCompanyId), the licence and ID photos (uploadImage), the orders of each user
 * (saveOrUpdateOrder, getOrderPageFromUser), WeChat's app-pay parameters (appPayMethod), and the
 * bind-phone screen's code and sign-in (getVerCodeForPhone, ServiceLoginQuery). Seeds from
 * data/insurance.json.
 *
 * An order starts under review (orderStatus 6). The first read after reviewSeconds prices it from
 * its coverages and amounts and leaves it to pay (1) within paySeconds; after that it has lapsed.
 * WeChat's payment notification (paid) makes it paid (2).
 *
 * State: "reviewSeconds", "paySeconds" (Integer, from the data file); maps "uploads" (file name ->
 * size), "orders" (id -> order; keys starting with "_" stay on the server), "payments" (prepayid ->
 * order id), "regions" (division code -> name, from data/reference_weathercitys.json when present).
 */
public class InsuranceApi {
	static final int PAGE_SIZE = 10;
	private static final SecureRandom RANDOM = new SecureRandom();

	public static void register(StubServer server) {
		State state = server.state();
		JsonObject insurance = state.data().object("insurance");
		state.put("reviewSeconds", insurance.get("reviewSeconds").getAsInt());
		state.put("paySeconds", insurance.get("paySeconds").getAsInt());
		if (state.data().has("reference_weathercitys"))
			collectRegions(state.data().json("reference_weathercitys"), state.map("regions"));

		server.handle("getInsurCompanyList", InsuranceApi::companies);
		server.handle("findInsurModelByCompanyId", InsuranceApi::coverages);
		server.handle("uploadImage", InsuranceApi::upload);
		server.handle("saveOrUpdateOrder", InsuranceApi::saveOrder);
		server.handle("getOrderPageFromUser", InsuranceApi::orders);
		server.handle("appPayMethod", InsuranceApi::pay);
		server.handle("getVerCodeForPhone", call -> {
			Sms.sendCode(call.state(), call.require("phone"), 4);
			return null;
		});
		server.handle("ServiceLoginQuery", InsuranceApi::codeLogin);
	}

	private static void collectRegions(JsonElement json, Map<String, Object> regions) {
		if (json.isJsonArray())
			for (JsonElement element : json.getAsJsonArray())
				collectRegions(element, regions);
		if (!json.isJsonObject())
			return;
		JsonObject object = json.getAsJsonObject();
		if (object.has("cityCode") && object.has("cityName"))
			regions.put(object.get("cityCode").getAsString(), object.get("cityName").getAsString());
		for (Map.Entry<String, JsonElement> entry : object.entrySet())
			collectRegions(entry.getValue(), regions);
	}

	// ---- insurers and coverages

	private static JsonObject insurance(Call call) {
		return call.data().object("insurance");
	}

	/** data: {"titleUrl": banner, "urlList": [{"componyId", "insurLogoUrl"}]} */
	static Object companies(Call call) {
		JsonObject insurance = insurance(call);
		JsonArray list = new JsonArray();
		for (JsonElement element : insurance.getAsJsonArray("companies")) {
			JsonObject company = element.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("componyId", company.get("id").getAsString());
			item.addProperty("insurLogoUrl", call.fileUrl(company.get("logo").getAsString()));
			list.add(item);
		}
		JsonObject data = new JsonObject();
		data.addProperty("titleUrl", call.fileUrl(insurance.get("banner").getAsString()));
		data.add("urlList", list);
		return data;
	}

	static JsonObject company(Call call, String id) {
		for (JsonElement element : insurance(call).getAsJsonArray("companies"))
			if (element.getAsJsonObject().get("id").getAsString().equals(id))
				return element.getAsJsonObject();
		throw new ApiError("1", "保险公司不存在");
	}

	/** The coverage types the company offers, in its order. */
	static List<JsonObject> types(Call call, JsonObject company) {
		Map<Integer, JsonObject> all = new LinkedHashMap<>();
		for (JsonElement element : insurance(call).getAsJsonArray("types"))
			all.put(element.getAsJsonObject().get("id").getAsInt(), element.getAsJsonObject());
		List<JsonObject> types = new ArrayList<>();
		for (JsonElement id : company.getAsJsonArray("coverages"))
			types.add(all.get(id.getAsInt()));
		return types;
	}

	/**
	 * companyId. data: {"insurListTitle", "insuranceCase": {"baoInsuranceRelationList": [{"id",
	 * "insuranceItemValue" (the default: "0", "1" or an amount), "isupdate", "baoInsuranceType":
	 * {"id", "name", "needItemid", "needItemRemarks", "itemList", "protect", "buyCas",
	 * "buyRemarks"}}]}}
	 */
	static Object coverages(Call call) {
		JsonObject company = company(call, call.require("companyId"));
		JsonArray relations = new JsonArray();
		for (JsonObject type : types(call, company)) {
			JsonObject shown = new JsonObject();
			for (String name : new String[] { "id", "name", "needItemid", "needItemRemarks", "itemList",
					"protect", "buyCas", "buyRemarks" })
				if (type.has(name))
					shown.add(name, type.get(name));
			JsonObject relation = new JsonObject();
			relation.addProperty("id", relations.size() + 1);
			relation.add("itemId", type.get("id"));
			relation.add("insuranceItemValue", type.get("value"));
			relation.add("isupdate", type.get("isupdate"));
			relation.add("baoInsuranceType", shown);
			relations.add(relation);
		}
		JsonObject insuranceCase = new JsonObject();
		insuranceCase.add("baoInsuranceRelationList", relations);
		JsonObject data = new JsonObject();
		data.add("insurListTitle", company.get("title"));
		data.add("insuranceCase", insuranceCase);
		return data;
	}

	// ---- photos

	/** pic (a JPEG or PNG file). data: {"fileName" (what an order keeps), "filePath" (its address)} */
	static Object upload(Call call) {
		byte[] pic = call.files().get("pic");
		String sent = call.fileName("pic");
		if (pic == null || pic.length == 0 || sent == null)
			throw new ApiError("1", "请选择要上传的图片");
		String lower = sent.toLowerCase(Locale.ROOT);
		if (!lower.endsWith(".jpg") && !lower.endsWith(".jpeg") && !lower.endsWith(".png"))
			throw new ApiError("1", "只能上传jpg或png图片");
		String name = "certificate_" + call.state().nextId("upload") + lower.substring(lower.lastIndexOf('.'));
		call.state().putFile(name, pic);
		call.state().map("uploads").put(name, pic.length);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("fileName", name);
		data.put("filePath", call.fileUrl(name));
		return data;
	}

	// ---- orders

	/**
	 * Without id: a new order of userId with companyId, travelCardUrl and idCardUrl (uploaded
	 * names), bussiInsurEffecDate and trafficInsurEffecDate (yyyy-MM-dd, not before today) and
	 * insurTypesList ("typeId:name:value,..."). With id: sets the insured person (insurName,
	 * insurIdCard) or the delivery address (recipientName, recipientMobileNo, fullAddress and the
	 * region codes recipientState, recipientCity, recipientTown) of that order. data: {"order"}
	 */
	static Object saveOrder(Call call) {
		String id = call.param("id");
		JsonObject order = id == null || id.trim().isEmpty() ? create(call) : update(call, id.trim());
		return orderData(call, order);
	}

	private static JsonObject create(Call call) {
		String userId = call.require("userId");
		JsonObject company = company(call, call.require("companyId"));
		JsonObject order = new JsonObject();
		order.addProperty("travelCardUrl", uploaded(call, "travelCardUrl", "请上传行驶证照片"));
		order.addProperty("idCardUrl", uploaded(call, "idCardUrl", "请上传身份证照片"));
		order.addProperty("bussiInsurEffecDate", startDate(call, "bussiInsurEffecDate", "商业险"));
		order.addProperty("trafficInsurEffecDate", startDate(call, "trafficInsurEffecDate", "交强险"));
		order.add("_lines", lines(call, company, call.require("insurTypesList")));
		long id = call.state().nextId("order");
		order.addProperty("id", id);
		order.addProperty("_userId", userId);
		order.addProperty("_companyId", company.get("id").getAsString());
		order.addProperty("_created", System.currentTimeMillis());
		order.add("insurCompName", company.get("name"));
		order.addProperty("insurUrl", call.fileUrl(company.get("logo").getAsString()));
		order.addProperty("showCreateDate", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date()));
		order.addProperty("orderOfferDesc", company.get("title").getAsString());
		setStatus(call, order, 6);
		call.state().map("orders").put(String.valueOf(id), order);
		return order;
	}

	private static String uploaded(Call call, String param, String message) {
		String name = call.param(param);
		if (name == null || !call.state().map("uploads").containsKey(name))
			throw new ApiError("1", message);
		return name;
	}

	private static String startDate(Call call, String param, String what) {
		String text = call.require(param);
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		format.setLenient(false);
		try {
			Date date = format.parse(text);
			if (date.before(format.parse(format.format(new Date()))))
				throw new ApiError("1", what + "生效日期不能早于今天");
		} catch (ParseException e) {
			throw new ApiError("1", what + "生效日期格式不正确");
		}
		return text;
	}

	/** The chosen coverages [{"id", "name", "value"}], checked against the company's types. */
	private static JsonArray lines(Call call, JsonObject company, String list) {
		Map<Integer, String> chosen = new LinkedHashMap<>();
		for (String entry : list.split(",")) {
			String[] parts = entry.split(":");
			try {
				chosen.put(Integer.parseInt(parts[0].trim()), parts[parts.length - 1].trim());
			} catch (NumberFormatException e) {
				throw new ApiError("1", "险种格式不正确");
			}
		}
		JsonArray lines = new JsonArray();
		List<JsonObject> types = types(call, company);
		for (JsonObject type : types) {
			int id = type.get("id").getAsInt();
			String value = chosen.getOrDefault(id, "0");
			String itemList = type.get("itemList").getAsString();
			boolean amounts = !itemList.equals("0");
			if (!value.equals("0") && (amounts ? !("," + itemList + ",").contains("," + value + ",") : !value.equals("1")))
				throw new ApiError("1", type.get("name").getAsString() + "的保额不正确");
			if (!value.equals("0") && type.has("needItemid")
					&& chosen.getOrDefault(type.get("needItemid").getAsInt(), "0").equals("0"))
				throw new ApiError("1", type.get("needItemRemarks").getAsString());
			JsonObject line = new JsonObject();
			line.addProperty("id", id);
			line.add("name", type.get("name"));
			line.addProperty("value", value);
			lines.add(line);
		}
		for (int id : chosen.keySet())
			if (types.stream().noneMatch(type -> type.get("id").getAsInt() == id))
				throw new ApiError("1", "该保险公司不提供此险种");
		return lines;
	}

	private static JsonObject update(Call call, String id) {
		JsonObject order = (JsonObject) call.state().map("orders").get(id);
		if (order == null)
			throw new ApiError("1", "订单不存在");
		if (order.get("orderStatus").getAsInt() == 2)
			throw new ApiError("1", "订单已支付，不能修改");
		String insurName = call.param("insurName");
		if (insurName != null) {
			if (insurName.trim().length() < 2)
				throw new ApiError("1", "投保人姓名不正确");
			if (!call.require("insurIdCard").matches("(\\d{14}[0-9a-zA-Z])|(\\d{17}[0-9a-zA-Z])"))
				throw new ApiError("1", "投保人身份证号不正确");
			order.addProperty("insurName", insurName.trim());
			order.addProperty("insurIdCard", call.require("insurIdCard"));
		}
		String recipientName = call.param("recipientName");
		if (recipientName != null) {
			if (recipientName.trim().length() < 2)
				throw new ApiError("1", "收件人姓名不正确");
			if (!call.require("recipientMobileNo").matches("1\\d{10}"))
				throw new ApiError("1", "收件人手机号码不正确");
			String address = call.require("fullAddress");
			if (call.param("recipientState") != null)
				order.addProperty("stateCityTown", region(call, "recipientState") + " "
						+ region(call, "recipientCity") + " " + region(call, "recipientTown"));
			else if (!order.has("stateCityTown"))
				throw new ApiError("1", "请选择所在地区");
			order.addProperty("recipientName", recipientName.trim());
			order.addProperty("recipientMobileNo", call.require("recipientMobileNo"));
			order.addProperty("fullAddress", address);
		}
		return order;
	}

	private static String region(Call call, String param) {
		Object name = call.state().map("regions").get(call.require(param));
		if (name == null)
			throw new ApiError("1", "所选地区不存在");
		return name.toString();
	}

	/**
	 * userId and orderId: that order, data {"order"}; orderId 0: the user's orders, newest first,
	 * page pageNo (from 1) of PAGE_SIZE, data {"orderList", "islastpage"}.
	 */
	static Object orders(Call call) {
		String userId = call.require("userId");
		long orderId = (long) call.number("orderId");
		if (orderId > 0) {
			JsonObject order = (JsonObject) call.state().map("orders").get(String.valueOf(orderId));
			if (order == null || !order.get("_userId").getAsString().equals(userId))
				throw new ApiError("1", "订单不存在");
			return orderData(call, review(call, order));
		}
		List<JsonObject> mine = new ArrayList<>();
		Map<String, Object> orders = call.state().map("orders");
		synchronized (orders) {
			for (Object order : orders.values())
				if (((JsonObject) order).get("_userId").getAsString().equals(userId))
					mine.add(0, (JsonObject) order);
		}
		int page = Math.max(1, (int) Double.parseDouble(call.param("pageNo", "1")));
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++)
			list.add(view(call, review(call, mine.get(i))));
		JsonObject data = new JsonObject();
		data.addProperty("islastpage", page * PAGE_SIZE >= mine.size());
		data.add("orderList", list);
		return data;
	}

	private static JsonObject orderData(Call call, JsonObject order) {
		JsonObject data = new JsonObject();
		data.add("order", view(call, order));
		return data;
	}

	/** A read of an order under review whose reviewSeconds are over prices it. */
	private static JsonObject review(Call call, JsonObject order) {
		if (order.get("orderStatus").getAsInt() == 6 && System.currentTimeMillis()
				>= order.get("_created").getAsLong() + 1000L * call.state().get("reviewSeconds", 0))
			price(call, order);
		return order;
	}

	/** The order as the app sees it. */
	private static JsonObject view(Call call, JsonObject order) {
		JsonObject view = new JsonObject();
		for (Map.Entry<String, JsonElement> entry : order.entrySet())
			if (!entry.getKey().startsWith("_"))
				view.add(entry.getKey(), entry.getValue());
		long left = remainPayTime(order);
		view.addProperty("remainPayTime", left);
		if (order.get("orderStatus").getAsInt() == 1 && left == 0)
			describe(call.data(), view, "lapsed");
		return view;
	}

	private static long remainPayTime(JsonObject order) {
		if (order.get("orderStatus").getAsInt() != 1)
			return 0;
		return Math.max(0, (order.get("_payUntil").getAsLong() - System.currentTimeMillis()) / 1000);
	}

	private static void setStatus(Call call, JsonObject order, int status) {
		order.addProperty("orderStatus", status);
		describe(call.data(), order, String.valueOf(status));
	}

	private static void describe(Data data, JsonObject order, String status) {
		JsonObject shown = data.object("insurance").getAsJsonObject("statuses").getAsJsonObject(status);
		order.add("orderStatusDesc", shown.get("desc"));
		order.add("orderColor", shown.get("color"));
		order.add("remarks", shown.get("remarks"));
	}

	/**
	 * The premium of each chosen coverage times the company's factor, the business total, the
	 * compulsory insurance and the vehicle tax; the discount comes off the business premium.
	 */
	static void price(Call call, JsonObject order) {
		JsonObject company = company(call, order.get("_companyId").getAsString());
		BigDecimal factor = company.get("factor").getAsBigDecimal();
		Map<Integer, JsonObject> types = new LinkedHashMap<>();
		for (JsonObject type : types(call, company))
			types.put(type.get("id").getAsInt(), type);
		Map<Integer, BigDecimal> premiums = new LinkedHashMap<>();
		JsonArray lines = order.getAsJsonArray("_lines");
		for (JsonElement element : lines) {
			JsonObject line = element.getAsJsonObject();
			JsonObject type = types.get(line.get("id").getAsInt());
			if (!type.has("waiver"))
				premiums.put(line.get("id").getAsInt(), premium(type, line.get("value").getAsString(), factor));
		}
		for (JsonElement element : lines) {
			JsonObject line = element.getAsJsonObject();
			JsonObject type = types.get(line.get("id").getAsInt());
			if (type.has("waiver") && !line.get("value").getAsString().equals("0")) {
				BigDecimal base = BigDecimal.ZERO;
				for (JsonElement of : type.getAsJsonArray("of"))
					base = base.add(premiums.getOrDefault(of.getAsInt(), BigDecimal.ZERO));
				premiums.put(line.get("id").getAsInt(), round(base.multiply(type.get("waiver").getAsBigDecimal())));
			}
		}
		BigDecimal business = BigDecimal.ZERO;
		StringBuilder list = new StringBuilder();
		for (JsonElement element : lines) {
			JsonObject line = element.getAsJsonObject();
			JsonObject type = types.get(line.get("id").getAsInt());
			BigDecimal premium = premiums.getOrDefault(line.get("id").getAsInt(), BigDecimal.ZERO);
			business = business.add(premium);
			list.append(list.length() == 0 ? "" : ",").append(line.get("id").getAsInt()).append(':')
					.append(line.get("name").getAsString()).append(':').append(line.get("value").getAsString())
					.append(':').append(money(premium)).append(':')
					.append(type.has("extra") ? type.get("extra").getAsString() : "0");
		}
		BigDecimal traffic = company.get("trafficPrice").getAsBigDecimal();
		BigDecimal tax = company.get("carTax").getAsBigDecimal();
		BigDecimal total = business.add(traffic).add(tax);
		BigDecimal discount = round(business.multiply(company.get("discount").getAsBigDecimal()));
		order.addProperty("insurPriceList", list.toString());
		order.addProperty("insurBussiPrice", money(business));
		order.addProperty("insurTrafficPrice", money(traffic));
		order.addProperty("insurCarPrice", money(tax));
		order.addProperty("insurTotalPrice", money(total));
		order.addProperty("discountAmount", money(discount));
		order.addProperty("payPrice", total.subtract(discount).doubleValue());
		order.addProperty("_payUntil", System.currentTimeMillis() + 1000L * call.state().get("paySeconds", 0));
		setStatus(call, order, 1);
	}

	private static BigDecimal premium(JsonObject type, String value, BigDecimal factor) {
		if (value.equals("0"))
			return BigDecimal.ZERO;
		if (value.equals("1"))
			return round(type.get("price").getAsBigDecimal().multiply(factor));
		if (type.has("premiums"))
			return round(type.getAsJsonObject("premiums").get(value).getAsBigDecimal().multiply(factor));
		return round(new BigDecimal(value).multiply(type.get("rate").getAsBigDecimal()).multiply(factor));
	}

	/** Money: two decimals, half up. */
	private static BigDecimal round(BigDecimal value) {
		return value.setScale(2, RoundingMode.HALF_UP);
	}

	private static String money(BigDecimal value) {
		return round(value).toPlainString();
	}

	// ---- payment

	/**
	 * orderId, type "1" (WeChat). A priced order that is still within its time to pay, with its
	 * insured person and delivery address, gets a prepay id for its payPrice. data: {"payInfo":
	 * {"appid", "partnerid", "prepayid", "noncestr", "timestamp", "sign"}}, signed as WeChat's
	 * app pay wants (MD5 of the sorted fields with package "Sign=WXPay" and the merchant key).
	 */
	static Object pay(Call call) {
		if (!call.param("type", "1").equals("1"))
			throw new ApiError("1", "不支持的支付方式");
		String orderId = call.require("orderId");
		JsonObject order = (JsonObject) call.state().map("orders").get(orderId);
		if (order == null)
			throw new ApiError("1", "订单不存在");
		int status = review(call, order).get("orderStatus").getAsInt();
		if (status == 6)
			throw new ApiError("1", "订单正在审核报价，暂不能支付");
		if (status == 2)
			throw new ApiError("1", "订单已支付");
		if (remainPayTime(order) == 0)
			throw new ApiError("1", "订单已超过支付时限，请重新报价");
		if (!order.has("insurName") || !order.has("recipientName"))
			throw new ApiError("1", "请先填写投保人和配送地址");
		JsonObject merchant = insurance(call).getAsJsonObject("wechat");
		// In this stub the prepay id is made up locally from the clock and a counter, and it is
		// stored only in "payments". With WeChat's app pay, the prepay id comes back from WeChat's
		// unified order call, which also receives the order's amount. No request goes to WeChat
		// here, and payPrice never leaves the server.
		String prepayId = String.format(Locale.US, "wx%d%06d", System.currentTimeMillis(), call.state().nextId("prepay"));
		call.state().map("payments").put(prepayId, orderId);
		Map<String, String> fields = new TreeMap<>();
		fields.put("appid", merchant.get("appid").getAsString());
		fields.put("noncestr", Long.toHexString(RANDOM.nextLong()) + Long.toHexString(RANDOM.nextLong()));
		fields.put("package", "Sign=WXPay");
		fields.put("partnerid", merchant.get("partnerid").getAsString());
		fields.put("prepayid", prepayId);
		fields.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		StringBuilder signed = new StringBuilder();
		for (Map.Entry<String, String> field : fields.entrySet())
			signed.append(field.getKey()).append('=').append(field.getValue()).append('&');
		signed.append("key=").append(merchant.get("key").getAsString());
		fields.remove("package");
		fields.put("sign", md5(signed.toString()));
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("payInfo", fields);
		return data;
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02X", b));
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** WeChat's notification that the prepay was paid: its order becomes paid. */
	public static void paid(State state, String prepayId) {
		Object orderId = state.map("payments").get(prepayId);
		if (orderId == null)
			throw new ApiError("1", "未知的预支付单");
		JsonObject order = (JsonObject) state.map("orders").get(orderId.toString());
		order.addProperty("orderStatus", 2);
		describe(state.data(), order, "2");
	}

	// ---- the bind-phone screen

	/**
	 * phone and code (from getVerCodeForPhone): signs in the user of that phone (the app asks
	 * only after UseRegisterQuery made the phone's account or answered that it has one).
	 * data: {"userInfo"}
	 */
	static Object codeLogin(Call call) {
		String phone = call.require("phone");
		if (!Sms.verify(call.state(), phone, call.require("code")))
			throw new ApiError("1", "验证码错误或已过期");
		JsonObject user = AccountApi.userByPhone(call.state(), phone);
		if (user == null)
			throw new ApiError("3", "该手机号尚未注册");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("userInfo", AccountApi.view(user));
		return data;
	}
}
