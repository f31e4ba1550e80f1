/*
 * Tests how WelcomActivity keeps the local reference data up to date. At launch it asks the stub
 * server for the version of each data set with getPlistVersion, then fetches only the sets whose
 * server version is newer than the version stored in CookieDBManager. A fetched set replaces its
 * rows and stores its new version. A failed or empty answer leaves the old rows and the old
 * version in place. The server's "answered" map records which calls it answered, and every launch
 * clears it first, so fetched() shows the sets that one launch pulled.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;

import com.dalribex.chexian.activity.login.WelcomActivity;
import com.dalribex.chexian.activity.violation.InsuranceCompanyListActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.http.request.PlistVersionInfoModel;
import com.dalribex.chexian.http.response.InsurancesResponse;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.ReferenceApi;

/**
 * The launcher brings the reference data of cars.sqlite (shipped with the server's data set at
 * version 0) up to the server's versions.
 */
public class ReferenceTest extends AppTest {
	/**
	 * The five per-set fetch calls; fetched() keeps only these, so the version check itself is not
	 * counted.
	 */
	private static final List<String> FETCHES = Arrays.asList(
			"getIllegalCity", "getCarBrand", "getWeatherCity", "getInsurComp", "getXianXing");

	@Before
	public void serverAsSeeded() {
		server.state().put("startupAd", false);
		ReferenceApi.seed(server.state());
		server.state().map("answered").clear();
	}

	private static CookieDBManager db() {
		return CookieDBManager.getInstance();
	}

	/** The launcher goes on to MainActivity; then waits for the version check and the fetches. */
	private static void startApp() {
		// The map is cleared before the launch, so later checks see only the calls of this launch.
		Map<String, Integer> answered = server.state().map("answered");
		answered.clear();
		waitForStarted(start(WelcomActivity.class));
		// The launch first waits for the version check; settle() then lets the set fetches and
		// database writes run.
		waitFor(() -> answered.containsKey("getPlistVersion"));
		settle();
	}

	/**
	 * Builds one "code=version" pair per row of the version table, joined by spaces, for example
	 * "IllegalCity=0 CarBrand=0 …"; an empty table gives "".
	 */
	private static String versions() {
		StringBuilder text = new StringBuilder();
		for (PlistVersionInfoModel model : db().queryCarBrandBySQL(CookieDBManager.QUERY_CAR_VERSION, null, 0, "")) {
			text.append(model.getPlistCode()).append('=').append(model.getPlistversion()).append(' ');
		}
		return text.toString().trim();
	}

	/**
	 * Copies the answered call names, because retainAll changes the list it works on, then keeps
	 * only the set fetches.
	 */
	private static List<String> fetched() {
		List<String> calls = new ArrayList<String>(server.state().<Integer>map("answered").keySet());
		calls.retainAll(FETCHES);
		return calls;
	}

	/**
	 * Gives one "id name reportPhone" row per stored insurer, for example "1 人保财险 95518".
	 */
	private static List<String> insurers() {
		List<String> rows = new ArrayList<String>();
		for (InsurancesResponse insurer : db().queryInsuranInfo(CookieDBManager.QUERY_TABLE_INSUR_EXISTS, null)) {
			rows.add(insurer.getId() + " " + insurer.getName() + " " + insurer.getReportPhone());
		}
		return rows;
	}

	/**
	 * Gives one "name:engineno/classno" entry per city, for example "深圳:6/6".
	 */
	private static List<String> cityNames(List<ProvinceModel> cities) {
		List<String> names = new ArrayList<String>();
		for (ProvinceModel city : cities) {
			names.add(city.getCityName() + ":" + city.getEngineno() + "/" + city.getClassno());
		}
		return names;
	}

	@Test
	public void firstStartFillsEveryTableAndRecordsItsVersion() {
		// The shipped database holds version 0 for every set.
		assertEquals("IllegalCity=0 CarBrand=0 WeatherCity=0 InsurComp=0 xianxing=0", versions());
		startApp();
		waitFor(() -> versions().equals("IllegalCity=1 CarBrand=1 WeatherCity=1 InsurComp=1 xianxing=1"));
		// The server's 1 is newer than 0 for every set, so all five are fetched.
		assertEquals(5, fetched().size());
		// The province list and the cities of a province, as the city chooser reads them.
		assertEquals(7, db().queryCityBySQL(CookieDBManager.QUERY_PROV, null, 1, "").size());
		// Lists the cities of province 440000 in showOrder order.
		assertEquals(Arrays.asList("广州:0/6", "深圳:6/6", "东莞:0/0"), cityNames(db().queryCityBySQL(
				" select * from citys where cityID=? order by showOrder asc", new String[]{"440000"}, 0, "")));
		assertEquals(6, db().queryCityBySQL(CookieDBManager.QUERY_HOT_CITY, null, 0, "").size());
		// Brands by letter, hot ones, the series of a brand.
		assertEquals(11, db().queryCarTypeInfo(CookieDBManager.QUERY_TABLE_CARBRAND_PAREN, null).size());
		assertEquals(5, db().queryCarTypeInfo(CookieDBManager.QUERY_TABLE_CARBRAND_ISHOT, null).size());
		List<DBCarTypeListModel> series = db().queryCarTypeInfo(CookieDBManager.QUERY_TABLE_CARBRAND_PAREN_LIST, new String[]{"7"});
		assertEquals("朗逸", series.get(0).getBrandName());
		assertEquals(3, series.size());
		// Weather cities on three levels, the hot ones shown.
		assertEquals(6, db().queryCitySQL(CookieDBManager.QUERY_MYCITY, new String[]{"0"}, null, 0).size());
		assertEquals(2, db().queryCitySQL(CookieDBManager.QUERY_MYCITY_A, new String[]{"440000"}, null, 0).size());
		assertEquals("天河", db().queryCitySQL(CookieDBManager.QUERY_MYCITY_A, new String[]{"440100"}, null, 0).get(1).getCityName());
		assertEquals(5, db().queryCitySQL(CookieDBManager.QUERY_WEATHER_CITY_SQL, null, null, 0).size());
		// Insurers with their report phones; restriction rules by weekday and by odd/even plate.
		assertEquals("1 人保财险 95518", insurers().get(0));
		assertEquals(6, insurers().size());
		assertEquals(4, db().queryCityData("select * from limitcity", null).size());
		// Looks up the Monday rule for city 110100 through its daterule row for that begin date.
		assertEquals("1,6", db().queryLimtData("select * from limtrule where dateId=(select dateId from daterule"
				+ " where cityId=? and beginDate=?)", new String[]{"110100", "2027-01-01"}).get(0).getMonday());
		assertEquals("false", db().queryLimtData("select * from limtrule where dateId=(select dateId from daterule"
				+ " where cityId=?)", new String[]{"330100"}).get(0).getOdd());
	}

	@Test
	public void startWithTheSameVersionsFetchesNothing() {
		// The first launch brings every set to version 1; a second launch finds equal versions, so
		// it fetches nothing and the insurer rows stay as they were.
		startApp();
		waitFor(() -> versions().endsWith("xianxing=1") && fetched().size() == 5);
		List<String> before = insurers();
		startApp();
		assertEquals(new ArrayList<String>(), fetched());
		assertEquals(before, insurers());
	}

	@Test
	public void newerVersionOfOneSetReplacesItsRows() {
		startApp();
		waitFor(() -> versions().equals("IllegalCity=1 CarBrand=1 WeatherCity=1 InsurComp=1 xianxing=1"));
		// Moves only InsurComp to version 2: drops the list entry at index 1, changes the first
		// entry's phone and adds id 7.
		JsonObject set = ReferenceApi.set(server.state(), "InsurComp");
		set.addProperty("version", 2);
		JsonArray list = set.getAsJsonArray("insurancesList");
		list.remove(1);
		list.get(0).getAsJsonObject().addProperty("reportPhone", "4001234567");
		JsonObject added = new JsonObject();
		added.addProperty("id", 7);
		added.addProperty("name", "华安保险");
		added.addProperty("sn", "0");
		added.addProperty("reportPhone", "95556");
		list.add(added);
		ReferenceApi.publish(server.state(), set);

		startApp();
		waitFor(() -> versions().contains("InsurComp=2"));
		// Only the set whose version went up is fetched; its rows are replaced, so the dropped
		// entry is gone and the edited phone shows.
		assertEquals(Arrays.asList("getInsurComp"), fetched());
		assertEquals(Arrays.asList("7 华安保险 95556", "1 人保财险 4001234567", "3 太平洋车险 95500",
				"4 中华联合 95585", "5 大地保险 95590", "6 阳光车险 95510"), insurers());
		// The insurer list of a car's insurance screen shows them.
		InsuranceCompanyListActivity screen = start(InsuranceCompanyListActivity.class);
		assertEquals("华安保险\n人保财险\n太平洋车险\n中华联合\n大地保险\n阳光车险\n",
				screenText(screen.findViewById(R.id.company_list)));
	}

	@Test
	public void failedCallsKeepTheLocalData() {
		// The server fails on one set and sends another empty: the rows and versions of both stay,
		// the others are taken.
		JsonObject broken = ReferenceApi.set(server.state(), "InsurComp");
		broken.remove("insurancesList");
		ReferenceApi.publish(server.state(), broken);
		JsonObject empty = ReferenceApi.set(server.state(), "IllegalCity");
		empty.add("provinces", new JsonArray());
		ReferenceApi.publish(server.state(), empty);
		startApp();
		waitFor(() -> fetched().size() == 5);
		settle();
		assertEquals("IllegalCity=0 CarBrand=1 WeatherCity=1 InsurComp=0 xianxing=1", versions());
		assertEquals(6, insurers().size());
		assertEquals(7, db().queryCityBySQL(CookieDBManager.QUERY_PROV, null, 1, "").size());
		// The server, mended, cannot be reached: nothing changes and the app goes on.
		ReferenceApi.publish(server.state(), server.state().data().object("reference_insurers"));
		System.setProperty(APIClient.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			// The launcher still starts the next screen even though every call fails.
			waitForStarted(start(WelcomActivity.class));
			settle();
		} finally {
			// Restoring the property in finally lets later tests reach the stub server even if the
			// start throws.
			System.setProperty(APIClient.SERVER_PROPERTY, server.url());
		}
		assertEquals("IllegalCity=0 CarBrand=1 WeatherCity=1 InsurComp=0 xianxing=1", versions());
		assertEquals(6, insurers().size());
	}
}
