/*
 * Checks the home tab against the stub server: what it shows from the server's answers, what it
 * falls back to when the server cannot be reached, the renewal reminder for a signed-in user's
 * cars, and the violation badge and tile. Helpers put state into the stub server (cars, messages)
 * or onto the device (a signed-in user). They start MainActivity and wait until the recommendation
 * list and the ticker are filled before anything is asserted. Taps are followed through the
 * Intents the activity starts, as the Robolectric shadow records them.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.activity.login.InsurlisAskingActivity;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.activity.violation.ViolationsActivity;
import com.dalribex.chexian.fragment.HomeFragment;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.response.MainPageItemModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The home tab (HomeFragment in MainActivity) and HomeApi. */
public class HomeTest extends AppTest {

	static void signIn(String userId) {
		// The user is parsed from JSON holding only an id, so the saved user has no other field
		// set; that id is the key under which the server's state maps hold this user's data.
		Constants.saveUserInfo(new Gson().fromJson("{\"id\":\"" + userId + "\"}", UserInfoINLogin.class));
	}

	/** A car of the state map "cars" whose one-year insurance ends in daysLeft days. */
	static JsonObject car(String carNo, int daysLeft) {
		JsonObject car = new JsonObject();
		car.addProperty("carNo", carNo);
		// The start date lies one year before the end. For daysLeft 12 it is twelve days from
		// today minus a year, so the one-year cover ends 12 days ahead; a negative daysLeft gives
		// cover that has already ended.
		car.addProperty("insuranceDate", LocalDate.now().plusDays(daysLeft).minusYears(1).toString());
		return car;
	}

	static MainActivity homeLoaded() {
		MainActivity main = start(MainActivity.class);
		ListView recommendations = main.findViewById(R.id.recomm_list);
		// Waits until the recommendation list has an adapter and the ticker has at least one line,
		// so the tests read a filled home tab and not a half-loaded one.
		waitFor(() -> recommendations.getAdapter() != null && main.<ViewGroup>findViewById(R.id.vertical_text).getChildCount() > 0);
		return main;
	}

	private static MainPageItemModel opened(MainActivity main, View tapped) {
		tapped.performClick();
		Intent intent = waitForStarted(main);
		assertEquals(RecommentActivity.class.getName(), intent.getComponent().getClassName());
		// The page to open travels as a serializable MainPageItemModel under the extra recomment;
		// returning it lets callers check its title or web link.
		return (MainPageItemModel) intent.getSerializableExtra("recomment");
	}

	@Test
	public void homeShowsServerContentAndOpensPages() {
		MainActivity main = homeLoaded();
		ListView recommendations = main.findViewById(R.id.recomm_list);
		assertEquals(3, recommendations.getAdapter().getCount());
		assertTrue(screenText(recommendations).contains("违章罚款在线代缴"));
		// posters of today: the dated holiday poster is over
		ViewPager banner = main.findViewById(R.id.baner_viewpage);
		// Three posters remain, and the indicator row holds one dot per poster.
		assertEquals(3, banner.getAdapter().getCount());
		assertEquals(3, main.<ViewGroup>findViewById(R.id.point_linear).getChildCount());
		ViewGroup ticker = main.findViewById(R.id.vertical_text);
		assertEquals("续保车险享九折优惠", ((TextView) ticker.getChildAt(0)).getText().toString());
		assertEquals(3, ticker.getChildCount());

		// the first poster opens nothing, the second its page
		banner.getChildAt(0).performClick();
		// settle gives a start time to happen before the test asserts that none did; without it, a
		// late start would be missed and show up in a later check.
		settle();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertTrue(opened(main, banner.getChildAt(1)).getWebLink().endsWith("/files/home/parity.html?uid=$uid$"));
		// Position 1 taps the second recommendation, whose model carries the title checked next.
		recommendations.performItemClick(null, 1, 1);
		assertEquals("违章代办", ((MainPageItemModel) waitForStarted(main).getSerializableExtra("recomment")).getTitle());
		assertTrue(opened(main, ticker.getChildAt(0)).getWebLink().contains("/files/home/renew.html"));
		// a line without a page is not a link
		ticker.getChildAt(1).performClick();
		settle();
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The tab has its button items (the tiles' pages), from the server or from the saved ones. */
	private static boolean buttonsShown(MainActivity main) {
		try {
			// Reads the private field mainList by reflection from the first fragment of the main
			// activity; a null value means no button items were set on the tab.
			Field items = HomeFragment.class.getDeclaredField("mainList");
			items.setAccessible(true);
			return items.get(main.fragments.get(0)) != null;
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void failedCallShowsSavedContentAndNetworkMessage() throws IOException {
		homeLoaded();
		// Waiting for getMainButton ensures the first load has saved the button items, which the
		// offline load below must fall back to.
		waitFor(() -> Constants.getMainButton() != null);
		// offline: nothing answers at the server's address
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		int closed;
		// Binding port 0 and closing the socket at once yields a port that was free a moment ago.
		// Pointing the client there makes its calls fail to connect.
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		System.setProperty(APIClient.SERVER_PROPERTY, "http://127.0.0.1:" + closed);
		try {
			MainActivity main = homeLoaded();
			// The three recommendations and the three posters can only be the ones saved by the
			// first load, since no call reaches a server.
			assertEquals(3, main.<ListView>findViewById(R.id.recomm_list).getAdapter().getCount());
			assertEquals(3, main.<ViewPager>findViewById(R.id.baner_viewpage).getAdapter().getCount());
			waitFor(() -> RuntimeEnvironment.getApplication().getString(R.string.network_error).equals(ShadowToast.getTextOfLatestToast()));
			waitFor(() -> buttonsShown(main));
		} finally {
			// The server URL is restored in finally, so the system property does not carry the
			// closed port into later tests in the same JVM.
			System.setProperty(APIClient.SERVER_PROPERTY, server.url());
		}
	}

	@Test
	public void renewalReminderShowsTheCarEndingFirstAndOpensRenewal() {
		// Four cars with 200, 40, 12 and -3 days left. The reminder must show 12 days and 京B33333:
		// the car whose cover already ended and the cars ending later are passed over.
		List<JsonObject> cars = new ArrayList<>();
		cars.add(car("京B11111", 200));
		cars.add(car("京B22222", 40));
		cars.add(car("京B33333", 12));
		cars.add(car("京B44444", -3));
		server.state().map("cars").put("21", cars);
		signIn("21");
		MainActivity main = start(MainActivity.class);
		View overlay = main.findViewById(R.id.linhome);
		// The reminder overlay starts hidden and turns visible once the insurance answer for user
		// 21 is handled.
		waitFor(() -> overlay.getVisibility() == View.VISIBLE);
		assertEquals("12", main.<TextView>findViewById(R.id.insHomeText).getText().toString());
		assertEquals("京B33333", main.<TextView>findViewById(R.id.insHomeText1).getText().toString());
		main.findViewById(R.id.myviews).performClick();
		Intent renewal = waitForStarted(main);
		assertEquals(InsurlisAskingActivity.class.getName(), renewal.getComponent().getClassName());
		InsurlisAskingActivity page = start(InsurlisAskingActivity.class, renewal);
		assertEquals("车险续保", page.<TextView>findViewById(R.id.nav_titil_text).getText().toString());
		// The renewal page is checked through the WebView shadow's last loaded URL, since
		// Robolectric renders no page content.
		assertTrue(shadowOf(page.<android.webkit.WebView>findViewById(R.id.insurlweb_view)).getLastLoadedUrl().endsWith("/files/home/renew.html"));
	}

	@Test
	public void noReminderWhenSignedOut() {
		// answered is cleared before the start, so a missing InsuranceInfo key after settle shows
		// that this signed-out start never asked for insurance info.
		server.state().map("answered").clear();
		MainActivity main = homeLoaded();
		settle();
		assertFalse(server.state().map("answered").containsKey("InsuranceInfo"));
		assertEquals(View.GONE, main.findViewById(R.id.linhome).getVisibility());
	}

	@Test
	public void unreadViolationBadgeAndTheViolationTile() {
		JsonObject unread = new JsonObject();
		unread.addProperty("carNo", "京D12345");
		unread.addProperty("read", false);
		// One unread message stored under user 23 should make the badge appear once the home tab
		// has asked the server.
		server.state().map("violationMessages").put("23", List.of(unread));
		signIn("23");
		MainActivity main = start(MainActivity.class);
		View badge = main.findViewById(R.id.is_new_mess);
		waitFor(() -> badge.getVisibility() == View.VISIBLE);
		main.findViewById(R.id.to_Violation).performClick();
		// Tapping the tile hides the badge at once, before the violations screen is started.
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(ViolationsActivity.class.getName(), waitForStarted(main).getComponent().getClassName());

		// read messages only, or none: no badge
		unread.addProperty("read", true);
		// The JSON object in server state is the same one the map holds, so setting read to true
		// changes the server's next answer. Clearing answered lets the wait see this run's
		// isShowNewMessageIco call.
		server.state().map("answered").clear();
		MainActivity again = homeLoaded();
		waitFor(() -> server.state().map("answered").containsKey("isShowNewMessageIco"));
		settle();
		assertEquals(View.GONE, again.findViewById(R.id.is_new_mess).getVisibility());
		// with saved cars the tile opens the car list
		DBCarListModel saved = new DBCarListModel();
		// A car saved in the device database switches the tile's target from the violations screen
		// to the car list, which gets key main.
		saved.setCar_number("京D12345");
		CookieDBManager.getInstance().saveCarInfo(saved);
		again.findViewById(R.id.to_Violation).performClick();
		Intent list = waitForStarted(again);
		assertEquals(IllegalCarListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("main", list.getStringExtra("key"));
	}
}
