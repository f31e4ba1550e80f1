/*
 * Checks the recommended web page that the home tab opens in RecommentActivity. The first test
 * opens it from the first home list entry and checks that the WebView's URL carries the signed-in
 * id, that tel: links start a dial intent and that http links load in the same WebView. The second
 * test opens it from the owner-auth entry and calls the page's JavaScript bridge directly. Each
 * bridge call opens a different screen depending on whether the user is signed in and has a saved
 * car.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.activity.main.RecommentActivity;
import com.dalribex.chexian.activity.violation.AddCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.utils.CookieDBManager;

import org.junit.Test;

/** The recommended page (RecommentActivity) opened from the home tab. */
public class RecommentTest extends AppTest {

	/**
	 * Takes the next intent the page started, checks that it targets the screen class and returns
	 * it so a caller can read its extras.
	 */
	private static Intent started(RecommentActivity page, Class<?> screen) {
		Intent intent = waitForStarted(page);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void pageLoadsWithUserIdAndDialsPhoneLinks() {
		// Signs in before the home screen loads, so the page URL carries this id instead of the
		// signed-out one.
		HomeTest.signIn("12");
		MainActivity main = HomeTest.homeLoaded();
		main.<ListView>findViewById(R.id.recomm_list).performItemClick(null, 0, 0);
		// Clicking the first entry makes home start an intent; start() launches RecommentActivity
		// from that intent, as the system would.
		RecommentActivity page = start(RecommentActivity.class, waitForStarted(main));
		assertEquals("车险比价", page.<TextView>findViewById(R.id.nav_titil_text).getText().toString());
		WebView web = page.findViewById(R.id.web_recomment);
		assertEquals(server.url() + "/files/home/parity.html?uid=MTI=", shadowOf(web).getLastLoadedUrl());

		// The WebView client takes tel: links itself and does not load them: it starts a dial
		// intent with the same URI.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:4000000000");
		Intent dial = waitForStarted(page);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// Links on the stub server are loaded in the same WebView.
		String next = server.url() + "/files/home/renew.html";
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next);
		assertEquals(next, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pageButtonOpensSignInAddCarOrCarList() {
		MainActivity main = HomeTest.homeLoaded();
		// Waits until the home data has set Constants.getMainButton() before clicking the
		// owner-auth entry.
		waitFor(() -> Constants.getMainButton() != null);
		main.findViewById(R.id.owner_auth_linear).performClick();
		RecommentActivity page = start(RecommentActivity.class, waitForStarted(main));
		WebView web = page.findViewById(R.id.web_recomment);
		// signed out, the link carries user 0
		assertEquals(server.url() + "/files/home/owner-auth.html?uid=MA==", shadowOf(web).getLastLoadedUrl());
		// The page registers itself under "android", so the test calls the same methods that page
		// script would.
		RecommentActivity js = (RecommentActivity) shadowOf(web).getJavascriptInterface("android");

		// Signed out, the bridge call opens the sign-in screen.
		js.showServerMobile();
		started(page, LoginNewActivity.class);
		HomeTest.signIn("13");
		js.showServerMobile();
		// Signed in with no saved car, it opens the add-car screen.
		started(page, AddCarInfoActivity.class);
		DBCarListModel car = new DBCarListModel();
		car.setCar_number("京E12345");
		CookieDBManager.getInstance().saveCarInfo(car);
		// With a car saved in CookieDBManager, it opens the car list with "my_car" as its "key"
		// extra.
		js.showServerMobile();
		assertEquals("my_car", started(page, IllegalCarListActivity.class).getStringExtra("key"));
	}
}
