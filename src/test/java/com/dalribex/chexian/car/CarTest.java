package com.dalribex.chexian.car;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dalribex.chexian.AppTest;
import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.violation.ProvinceActivity;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.main.MainActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the car tests: a user signed in and known to the server, cars on the server, the
 * home tab's violation tile, city choice and waiting for the server's answers.
 */
public abstract class CarTest extends AppTest {
	protected static final String USER = "90001";

	@Before
	public void freshCars() {
		Constants.bufferList.clear();
		server.state().put("startupAd", false);
		server.state().map("cars").clear();
		server.state().map("answered").clear();
	}

	protected static void signIn() {
		JsonObject user = new JsonObject();
		user.addProperty("id", USER);
		user.addProperty("moblie", "13800138000");
		server.state().map("users").put(USER, user);
		Constants.saveUserInfo(new Gson().fromJson(user, UserInfoINLogin.class));
	}

	/** A car of the user on the server, as updateCarInfo keeps it. */
	protected static JsonObject serverCar(String plate, String cities, String engineNo, String vin) {
		JsonObject car = new JsonObject();
		car.addProperty("id", server.state().nextId("car"));
		car.addProperty("userId", USER);
		car.addProperty("carNo", plate);
		car.addProperty("illegalArea", cities);
		car.addProperty("engineNo", engineNo);
		car.addProperty("vinNo", vin);
		car.addProperty("carType", "02");
		car.addProperty("insurCompId", 0);
		car.addProperty("auditFlag", 0);
		server.state().<List<Object>>map("cars").computeIfAbsent(USER, u -> new ArrayList<>()).add(car);
		return car;
	}

	protected static List<Object> serverCars() {
		return server.state().<List<Object>>map("cars").getOrDefault(USER, new ArrayList<>());
	}

	/** What the home tab's violation tile starts. */
	protected static Intent violationTile() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.to_Violation).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	protected static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup();
	}

	protected static int calls(String method) {
		Integer count = (Integer) server.state().map("answered").get(method);
		return count == null ? 0 : count;
	}

	/** Waits for the server's answer to the method's n-th call and lets the screens take it. */
	protected static void answered(String method, int n) {
		waitFor(() -> calls(method) >= n);
		settle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	protected static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Taps the province in the city list, then the city in the province's popup. */
	protected static void chooseCity(ProvinceActivity screen, String province, String city) {
		ListView list = screen.findViewById(R.id.provinceList);
		list.performItemClick(null, indexOf(list, province, 2), 0);
		ListView cities = popup().findViewById(R.id.secon_list);
		cities.performItemClick(null, indexOf(cities, city, 0), 0);
	}

	/** The content of the popup shown last. */
	protected static View popup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup.getContentView();
	}

	private static int indexOf(ListView list, String name, int from) {
		for (int i = from; i < list.getAdapter().getCount(); i++)
			if (name.equals(((ProvinceModel) list.getAdapter().getItem(i)).getCityName()))
				return i;
		throw new AssertionError("no " + name);
	}
}
