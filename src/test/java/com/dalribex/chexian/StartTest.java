/*
 * Runs the app from its launcher and from MainActivity under Robolectric, against the stub server.
 * Each test seeds or reads the server's shared state: the startupAd switch, the published
 * versions, the answered-call counters and the phoneInfo map. The tests follow the launcher with
 * and without the ad, check that an unchanged version raises no update dialog and that two back
 * presses finish MainActivity. They also check that a stored user's phone info reaches the server
 * and that the location comes from a bundled asset when the server cannot be reached.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dalribex.chexian.activity.login.WelcomActivity;
import com.dalribex.chexian.activity.login.WelcomChange;
import com.dalribex.chexian.base.widget.UpdateConfirmDialog;
import com.dalribex.chexian.fragment.HomeFragment;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StartApi;

public class StartTest extends AppTest {

	/**
	 * Asserts that the launcher goes straight to MainActivity, so callers must have turned
	 * startupAd off first; with the ad on, the next screen is WelcomChange and this assertion
	 * fails.
	 */
	private MainActivity startToMain() {
		WelcomActivity launcher = start(WelcomActivity.class);
		Intent next = waitForStarted(launcher);
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		return start(MainActivity.class, next);
	}

	/**
	 * Returns the first UpdateConfirmDialog Robolectric has recorded as shown, or null; it does
	 * not check isShowing, so a dialog shown and later dismissed still counts.
	 */
	private static Dialog updateDialog() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof UpdateConfirmDialog) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void launcherWithoutAdEndsOnHomeTab() {
		server.state().put("startupAd", false);
		MainActivity main = startToMain();
		RadioGroup tabs = main.findViewById(R.id.rg_sort);
		assertEquals(R.id.home, tabs.getCheckedRadioButtonId());
		// Index 0 of the fragments list is taken to be the home tab, which must be visible once
		// home is checked in rg_sort.
		HomeFragment home = (HomeFragment) main.fragments.get(0);
		assertTrue(home.isVisible());
	}

	@Test
	public void startupAdSkipGoesToMain() {
		server.state().put("startupAd", true);
		WelcomActivity launcher = start(WelcomActivity.class);
		Intent ad = waitForStarted(launcher);
		assertEquals(WelcomChange.class.getName(), ad.getComponent().getClassName());
		assertNotNull(ad.getSerializableExtra("welcomch"));
		WelcomChange welcome = start(WelcomChange.class, ad);
		welcome.findViewById(R.id.welcombutton).performClick();
		assertEquals(MainActivity.class.getName(), waitForStarted(welcome).getComponent().getClassName());
	}

	@Test
	public void sameVersionShowsNoDialog() {
		server.state().put("startupAd", false);
		// Emptying versions and answered first leaves this release as the only one published, and
		// makes the wait below see only this run's version call.
		server.state().map("versions").clear();
		server.state().map("answered").clear();
		JsonObject release = new JsonObject();
		release.addProperty("versionCode", 1);
		release.addProperty("versionName", "1.0");
		release.addProperty("updateContent", "none");
		release.addProperty("file", "chexian-1.1.0.apk");
		StartApi.publish(server.state(), release);
		startToMain();
		// The version check is answered asynchronously; without waiting for its answer and then
		// settling, assertNull could pass before the app had decided on a dialog at all.
		waitFor(() -> server.state().map("answered").containsKey("getVseionCode"));
		settle();
		assertNull(updateDialog());
	}

	private static void pressBack(MainActivity main) {
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceClosesTheApp() {
		MainActivity main = start(MainActivity.class);
		pressBack(main);
		// The first press only shows the back toast and leaves the activity running; the second
		// press finishes it.
		assertEquals(main.getString(R.string.back), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		pressBack(main);
		assertTrue(main.isFinishing());
	}

	@Test
	public void storedUserSendsPhoneInfo() {
		Constants.saveUserInfo(new Gson().fromJson("{\"id\":\"7\"}", UserInfoINLogin.class));
		start(MainActivity.class);
		// The server files phone info under the user's id, so key 7 appearing shows that the
		// stored user's id was sent.
		waitFor(() -> server.state().map("phoneInfo").containsKey("7"));
	}

	@Test
	public void serverDownLocationComesFromAsset() {
		// Points APIClient at a local port away from the stub server, so the location must come
		// from the bundled asset; the finally restores the stub's URL so later tests reach the
		// server again.
		System.setProperty(APIClient.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			start(MainActivity.class);
			waitFor(() -> Constants.getLocation() != null);
			assertEquals("北京", Constants.getLocation().getCity());
		} finally {
			System.setProperty(APIClient.SERVER_PROPERTY, server.url());
		}
	}
}
