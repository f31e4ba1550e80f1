/*
 * Drives the car violation screens under Robolectric against the test server at server.url(). A
 * new car is entered on ViolationsActivity: the plate prefix comes from a popup grid and the city
 * from ProvinceActivity. Querying saves the car in the local cartable and on the server, then
 * opens its record in ViolationsInquiryActivity. Other tests check the form's validation order, an
 * error answer, pull-to-refresh and loading older entries, stored entries shown when the server
 * address is unreachable, and deleting a car. Each test asserts only after answered(name, count)
 * for the calls its step triggers.
 */
package com.dalribex.chexian.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.activity.violation.ProvinceActivity;
import com.dalribex.chexian.activity.violation.ViolationsActivity;
import com.dalribex.chexian.activity.violation.ViolationsInquiryActivity;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.ViolationsHistoryItem;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.CarApi;

/** Query a new car, and its violation record. */
public class ViolationQueryTest extends CarTest {

	/** ViolationsActivity from the home tile with the plate, Beijing and the engine number filled in. */
	private ActivityController<ViolationsActivity> newCar(String engineNo) {
		Intent tile = violationTile();
		assertEquals(ViolationsActivity.class.getName(), tile.getComponent().getClassName());
		ActivityController<ViolationsActivity> screen = open(ViolationsActivity.class, tile);
		ViolationsActivity form = screen.get();
		// The popup grid supplies the plate prefix. Item 0 with the typed "a12345" gives the plate
		// 京A12345 that the first test asserts, so the letter ends up upper-cased.
		form.findViewById(R.id.abbreviation).performClick();
		GridView grid = popup().findViewById(R.id.abb_gridview);
		grid.performItemClick(null, 0, 0);
		type(form, R.id.input_num, "a12345");
		form.findViewById(R.id.viola_city).performClick();
		// The city screen is started by an Intent and is not shown on its own, so the test builds
		// it from the form's next started activity.
		ProvinceActivity cities = open(ProvinceActivity.class, shadowOf(form).getNextStartedActivity()).get();
		chooseCity(cities, "北京", "北京");
		assertTrue(cities.isFinishing());
		// The form is paused and resumed, as it would be on returning from the city screen, before
		// areas_text is checked.
		screen.pause().resume();
		assertEquals("北京", ((TextView) form.findViewById(R.id.areas_text)).getText().toString());
		type(form, R.id.engineno_edit, engineNo);
		return screen;
	}

	/**
	 * Reads every row of the local car table straight from CookieDBManager, without going through
	 * any screen.
	 */
	private static List<DBCarListModel> localCars() {
		return CookieDBManager.getInstance().getCarInfo("select * from cartable", null);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void newCarIsSavedHereAndOnServerAndOpensItsRecord() {
		signIn();
		ViolationsActivity form = newCar("EA8812345").get();
		form.findViewById(R.id.reigth_date_text).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 8 is September and the server later holds
		// "2014-09-03".
		date.updateDate(2014, 8, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the picker's posted callbacks so the date is set on the form before the query is
		// sent.
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.query_btn).performClick();
		answered("updateCarInfo", 1);
		Intent record = shadowOf(form).getNextStartedActivity();
		assertEquals(ViolationsInquiryActivity.class.getName(), record.getComponent().getClassName());
		JsonObject car = (JsonObject) serverCars().get(0);
		assertEquals("京A12345", car.get("carNo").getAsString());
		// The city is stored as the quoted code '110100', not as the name 北京.
		assertEquals("'110100'", car.get("illegalArea").getAsString());
		assertEquals("2014-09-03", car.get("registerDate").getAsString());
		assertEquals("京A12345", localCars().get(0).getCar_number());

		ViolationsInquiryActivity screen = open(ViolationsInquiryActivity.class, record).get();
		answered("IllegalQuery", 1);
		// 3 untreated entries, 5 points and 500 in fines come from the server's record for
		// 京A12345. Item 0 of the list is not an entry, so the first violation is at position 1.
		assertEquals("3", text(screen, R.id.untreated_count_text));
		assertEquals("5", text(screen, R.id.points_text));
		assertEquals("500", text(screen, R.id.fined_text));
		ListView list = screen.findViewById(R.id.violation_date_list);
		assertEquals("机动车违反禁令标志指示", ((ViolationsHistoryItem) list.getItemAtPosition(1)).getInfo());
		// Once the record has loaded, the local row carries the same id the server gave the car.
		assertEquals(car.get("id").getAsInt(), localCars().get(0).getCarID());
	}

	@Test
	public void queryChecksPlateEngineNumberCityAndVin() {
		// No signIn here. The checks below must stop the query before any server call.
		ViolationsActivity form = open(ViolationsActivity.class, violationTile()).get();
		View query = form.findViewById(R.id.query_btn);
		query.performClick();
		// Checks fire in this order: empty plate, plate too short ("A1234", 5 characters), missing
		// engine number, missing city. Each fix moves the toast on to the next one.
		assertEquals(form.getString(R.string.input_hint), ShadowToast.getTextOfLatestToast());
		type(form, R.id.input_num, "A1234");
		query.performClick();
		assertEquals(form.getString(R.string.input_error_hint), ShadowToast.getTextOfLatestToast());
		type(form, R.id.input_num, "A12345");
		query.performClick();
		assertEquals(form.getString(R.string.engineno_hint), ShadowToast.getTextOfLatestToast());
		type(form, R.id.engineno_edit, "EA8812345");
		query.performClick();
		assertEquals(form.getString(R.string.select_query_city_text), ShadowToast.getTextOfLatestToast());
		assertEquals(0, calls("IllegalQuery") + calls("updateCarInfo"));
		assertTrue(localCars().isEmpty());
	}

	@Test
	public void wrongEngineNumberShowsFormatError() {
		// EA8800000 is the engine number the server answers with an error, which the comment below
		// relies on.
		ViolationsActivity form = newCar("EA8800000").get();
		form.findViewById(R.id.query_btn).performClick();
		ViolationsInquiryActivity screen = open(ViolationsInquiryActivity.class, shadowOf(form).getNextStartedActivity()).get();
		answered("IllegalQuery", 1);
		// An error answer has no data: the record's catch shows the format-error message.
		assertEquals("数据格式错误！", text(screen, R.id.query_result));
	}

	/** The record of the saved car 京A12345 (Beijing), opened from the car list. */
	private ViolationsInquiryActivity recordFromList(Intent list) {
		IllegalCarListActivity cars = open(IllegalCarListActivity.class, list).get();
		ListView rows = cars.findViewById(R.id.car_list);
		// The saved car's row is taken as the list's second child view, and clicking its
		// illega_line starts the record.
		rows.getChildAt(1).findViewById(R.id.illega_line).performClick();
		return open(ViolationsInquiryActivity.class, shadowOf(cars).getNextStartedActivity()).get();
	}

	/**
	 * Writes the car only to the local table. serverId 0 stands for a car unknown to the server,
	 * while a real id links the row to a server car.
	 */
	private static void savedCar(int serverId) {
		DBCarListModel car = new DBCarListModel();
		car.setCarID(serverId);
		car.setCar_number("京A12345");
		car.setBreakrule_city("'110100'");
		car.setQuerycity("北京");
		car.setEngine_number("EA8812345");
		car.setCartype("02");
		CookieDBManager.getInstance().saveCarInfo(car);
	}

	private static void pullDown(ListView list) {
		long now = android.os.SystemClock.uptimeMillis();
		// A drag at x=100 from y=10 to y=400 over 150 ms, a pull of 390 px, sent as raw touch
		// events so the list's pull-to-refresh runs.
		list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 400, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 400, 0));
	}

	@Test
	public void recordPullsNewerViolationsAndLoadsOlderOnes() {
		savedCar(0);
		ViolationsInquiryActivity screen = recordFromList(violationTile());
		answered("IllegalQuery", 1);
		ListView list = screen.findViewById(R.id.violation_date_list);
		// One leading row, the five stored violations and one footer row.
		assertEquals(1 + 5 + 1, list.getCount());

		JsonObject violation = new JsonObject();
		violation.addProperty("date", "2016-04-01 09:00:00");
		violation.addProperty("cityCode", "110100");
		violation.addProperty("area", "朝阳区朝阳路");
		violation.addProperty("info", "机动车闯红灯");
		violation.addProperty("fen", 6);
		violation.addProperty("money", 200);
		violation.addProperty("status", "N");
		violation.addProperty("code", "1625");
		// Adds a sixth, newer violation for the plate on the server, so the pull has something new
		// to bring in.
		CarApi.record(server.state(), "京A12345", violation);
		pullDown(list);
		answered("IllegalQuery", 2);
		assertEquals("机动车闯红灯", ((ViolationsHistoryItem) list.getItemAtPosition(1)).getInfo());
		// Untreated goes from 3 to 4 and points from 5 to 11 (5 + 6 for the new entry).
		assertEquals("4", text(screen, R.id.untreated_count_text));
		assertEquals("11", text(screen, R.id.points_text));

		// The footer is built from the adapter at the last position and clicked, which asks for
		// older entries through IllegalQueryHistory.
		View footer = list.getAdapter().getView(list.getCount() - 1, null, list);
		footer.performClick();
		answered("IllegalQueryHistory", 1);
		// After the history loads there are 1 + 9 rows and item 9 holds the oldest date, so no
		// footer row is left.
		assertEquals(1 + 9, list.getCount());
		assertEquals("2015-09-16 16:45:00", ((ViolationsHistoryItem) list.getItemAtPosition(9)).getOccurDate());
	}

	@Test
	public void recordShowsStoredViolationsWhenServerIsDown() {
		savedCar(0);
		// The first opening, while the server is up, stores the car's violations locally for the
		// offline opening below.
		recordFromList(violationTile());
		answered("IllegalQuery", 1);
		// Nothing listens on loopback port 1, so connections fail. The finally block restores the
		// server address for the other tests.
		System.setProperty(APIClient.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			// The home tile's Intent: the home tab itself needs the server.
			ViolationsInquiryActivity screen = recordFromList(
					new Intent(RuntimeEnvironment.getApplication(), IllegalCarListActivity.class).putExtra("key", "main"));
			// The failed request finishes on a background thread, so the test polls until the
			// result text appears.
			waitFor(() -> text(screen, R.id.query_result).length() > 0);
			assertEquals(screen.getString(R.string.generic_server_down), text(screen, R.id.query_result));
			assertEquals("3", text(screen, R.id.untreated_count_text));
			ListView list = screen.findViewById(R.id.violation_date_list);
			// The 5 stored violations plus one leading row. The newest entry, 2016-03-02, is at
			// position 1.
			assertEquals(5, list.getAdapter().getCount() - 1);
			assertEquals("2016-03-02 08:15:00", ((ViolationsHistoryItem) list.getItemAtPosition(1)).getOccurDate());
		} finally {
			System.setProperty(APIClient.SERVER_PROPERTY, server.url());
		}
	}

	@Test
	public void deleteFromRecordRemovesCarHereAndOnServer() {
		signIn();
		// The car is registered on the server first, and its returned id links the local row, so
		// the delete must reach both.
		savedCar(serverCar("京A12345", "'110100'", "EA8812345", null).get("id").getAsInt());
		ViolationsInquiryActivity screen = recordFromList(violationTile());
		answered("IllegalQuery", 1);
		screen.findViewById(R.id.more_btn).performClick();
		popup().findViewById(R.id.delete_text).performClick();
		// The delete asks for confirmation in a dialog before any server call.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
		answered("deleteMyCarForUserId", 1);
		assertTrue(screen.isFinishing());
		assertTrue(localCars().isEmpty());
		assertTrue(serverCars().isEmpty());
	}
}
