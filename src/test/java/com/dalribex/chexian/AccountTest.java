/*
 * The real screens run under Robolectric against the stub server. Helpers post raw forms to create
 * accounts, type into fields, click views and follow each started intent into the next activity.
 * Tests then check toasts, visibility and the stub server's state. Each test uses its own phone
 * numbers. A plain assertEquals right after a click checks a local input rule; a waitFor marks a
 * server round trip.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.activity.insurance.UserOrderActivity;
import com.dalribex.chexian.activity.login.CityActivity;
import com.dalribex.chexian.activity.login.CouponActivity;
import com.dalribex.chexian.activity.login.CouponListActivity;
import com.dalribex.chexian.activity.login.ForgetpassActivity;
import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.activity.login.MyCityQuery;
import com.dalribex.chexian.activity.login.PhoneActivity;
import com.dalribex.chexian.activity.login.QqForgetpassActivity;
import com.dalribex.chexian.activity.login.RegisterActivity;
import com.dalribex.chexian.activity.login.ServiceText;
import com.dalribex.chexian.activity.login.VerifyActivity;
import com.dalribex.chexian.activity.main.SettingActivity;
import com.dalribex.chexian.activity.violation.HelpActivity;
import com.dalribex.chexian.fragment.LoginFragment;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import stubserver.AccountApi;
import stubserver.Sms;

/**
 * Sign-up, sign-in, the forgotten password and the personal tabs, through the screens against the
 * stub server's AccountApi.
 */
public class AccountTest extends AppTest {

	/** Posts the form to the stub server and returns its answer. */
	private static String post(String method, String... form) throws Exception {
		// form alternates names and values, and an odd count throws. For example
		// ("phone","138","code","1 2") gives phone=138&code=1+2.
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		// A method with a slash goes straight under /client/, others under /client/app/:
		// "baoUser/login" goes to /client/baoUser/login, "RegisterQuery" to
		// /client/app/RegisterQuery.
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/client/"
				+ (method.contains("/") ? "" : "app/") + method).openConnection();
		// With output enabled, writing the body makes HttpURLConnection send a POST.
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			// The \A delimiter reads the whole body as one token; an empty body throws
			// NoSuchElementException.
			return in.useDelimiter("\\A").next();
		}
	}

	/** An account made on the server as the sign-up screen makes it; returns its id. */
	private static String account(String phone, String password) throws Exception {
		// This request must come first: it makes the stub send the SMS code that Sms.lastCode
		// reads on the next line.
		post("RegisterQuery", "phone", phone);
		post("UseRegisterQuery", "phone", phone, "code", Sms.lastCode(phone), "password", password);
		// The id is read from the server state, not from the sign-up answer.
		return AccountApi.userByPhone(server.state(), phone).get("id").getAsString();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/**
	 * Checks that the started intent targets the expected class, then starts that activity with
	 * the same intent so its extras carry over.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = waitForStarted(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return start(type, intent);
	}

	private static MainActivity main() {
		return start(MainActivity.class);
	}

	/** The account tab and the sign-in screen it opens. */
	private static LoginNewActivity signInScreen(MainActivity main) {
		// The account tab is fragments.get(2). Its view exists only after the fragment is created,
		// hence the wait.
		main.findViewById(R.id.self_center).performClick();
		LoginFragment account = (LoginFragment) main.fragments.get(2);
		waitFor(() -> account.getView() != null);
		account.getView().findViewById(R.id.login_ed).performClick();
		return next(main, LoginNewActivity.class);
	}

	private static void signIn(LoginNewActivity login, String phone, String password) {
		// Clears the last toast so one from an earlier attempt is not read as this one's outcome.
		// The wait ends on finishing (success) or on any toast (failure).
		ShadowToast.reset();
		type(login, R.id.tv_phone, phone);
		type(login, R.id.tv_password, password);
		click(login, R.id.btn_login);
		waitFor(() -> login.isFinishing() || toast() != null);
	}

	@Test
	public void signUpFromTheSignInScreen() {
		LoginNewActivity login = signInScreen(main());
		click(login, R.id.tv_register);
		RegisterActivity register = next(login, RegisterActivity.class);
		click(register, R.id.tv_service);
		// These two links are only checked to start the right screens; the test does not enter
		// them.
		assertEquals(ServiceText.class.getName(), waitForStarted(register).getComponent().getClassName());
		click(register, R.id.textView1);
		assertEquals(VerifyActivity.class.getName(), waitForStarted(register).getComponent().getClassName());

		type(register, R.id.tv_phone2, "13800000001");
		click(register, R.id.btn_verification);
		// The code exists only once the server has answered, so entering it must wait for this
		// toast.
		waitFor(() -> "获取短信验证码成功".equals(toast()));
		type(register, R.id.tv_verification, Sms.lastCode("13800000001"));
		type(register, R.id.tv_password, "abc123");
		click(register, R.id.cb_agree);
		click(register, R.id.btn_confirm);
		waitFor(register::isFinishing);
		assertEquals("注册成功", toast());
		assertEquals("1", AccountApi.userByPhone(server.state(), "13800000001").get("checkMoblie").getAsString());
	}

	/**
	 * The order matters. A 10-digit phone, the unchecked box, the empty code and the bad password
	 * are rejected locally. The server rejects the known phone before it looks at the code, and
	 * rejects the unused phones for the wrong code.
	 */
	@Test
	public void signUpChecksItsInput() throws Exception {
		account("13800000011", "abc123");
		RegisterActivity register = start(RegisterActivity.class);
		type(register, R.id.tv_phone2, "1380000001");
		click(register, R.id.btn_verification);
		assertEquals("电话号码不正确", toast());
		type(register, R.id.tv_phone2, "13800000011");
		type(register, R.id.tv_password, "abc123");
		click(register, R.id.btn_confirm);
		assertEquals("必须同意协议条款才能注册", toast());
		click(register, R.id.cb_agree);
		click(register, R.id.btn_confirm);
		assertEquals("输入项不能为空", toast());
		type(register, R.id.tv_verification, "123456");
		click(register, R.id.btn_confirm);
		waitFor(() -> "该手机号已注册，请直接登录".equals(toast()));
		type(register, R.id.tv_phone2, "13800000012");
		click(register, R.id.btn_confirm);
		waitFor(() -> "验证码不正确或已过期".equals(toast()));
		type(register, R.id.tv_password, "abc12!");
		click(register, R.id.btn_confirm);
		assertEquals("密码由6-20位数字和字母组成", toast());
		type(register, R.id.tv_password, "abc123");
		type(register, R.id.tv_phone2, "17000000012");
		click(register, R.id.btn_confirm);
		waitFor(() -> "验证码不正确或已过期".equals(toast()));
		assertFalse(register.isFinishing());
	}

	/**
	 * The plate numbers held in the local car database.
	 */
	private static List<String> localPlates() {
		List<String> plates = new ArrayList<>();
		for (DBCarListModel car : CookieDBManager.getInstance().getCarInfo(CookieDBManager.QUERY_CAR_INFO, null)) {
			plates.add(car.getCar_number());
		}
		return plates;
	}

	/**
	 * The server holds one car for the account and the device another. After sign-in, the device
	 * has both, and the server keeps the device's car with its engine number.
	 */
	@Test
	public void signInByPasswordMergesTheCars() throws Exception {
		String id = account("13800000002", "secret1");
		JsonObject car = new JsonObject();
		car.addProperty("id", 900);
		car.addProperty("userId", id);
		car.addProperty("carNo", "沪B54321");
		List<JsonObject> cars = new ArrayList<>();
		cars.add(car);
		server.state().map("cars").put(id, cars);
		MainActivity main = main();
		DBCarListModel local = new DBCarListModel();
		local.setCar_number("京A12345");
		local.setEngine_number("E100");
		CookieDBManager.getInstance().saveCarInfo(local);

		LoginNewActivity login = signInScreen(main);
		// A wrong password leaves the screen open, so the same screen is reused for the second
		// try.
		signIn(login, "13800000002", "secret2");
		assertEquals("密码不正确", toast());
		assertFalse(login.isFinishing());
		signIn(login, "13800000002", "secret1");
		assertTrue(login.isFinishing());
		assertEquals(id, Constants.getUserInfo().getId());
		// The cars are merged after the screen has closed, so the test waits for the count.
		waitFor(() -> localPlates().size() == 2);
		assertTrue(localPlates().containsAll(List.of("京A12345", "沪B54321")));
		String kept = server.state().map("cars").get(id).toString();
		assertTrue(kept.contains("京A12345") && kept.contains("E100"));

		// Switching away and back makes the account tab show the signed-in user: the sign-in entry
		// is hidden and the phone is shown as the name.
		main.findViewById(R.id.service).performClick();
		main.findViewById(R.id.self_center).performClick();
		settle();
		View tab = main.fragments.get(2).getView();
		assertEquals(View.GONE, tab.findViewById(R.id.login_ed).getVisibility());
		assertEquals("13800000002", ((TextView) tab.findViewById(R.id.tv_username)).getText().toString());
	}

	@Test
	public void signInBySmsCode() throws Exception {
		String id = account("13800000003", "secret1");
		LoginNewActivity login = signInScreen(main());
		// toge_pre switches to sign-in by SMS code, which hides the password field.
		click(login, R.id.toge_pre);
		assertEquals(View.GONE, login.findViewById(R.id.tv_password).getVisibility());
		type(login, R.id.tv_phone, "1380000000");
		click(login, R.id.btn_verification_new);
		assertEquals(login.getString(R.string.phone_input_error), toast());
		type(login, R.id.tv_phone, "13800000003");
		click(login, R.id.btn_verification_new);
		waitFor(() -> login.getString(R.string.code_send_tip).equals(toast()));
		ShadowToast.reset();
		// A leading "x" makes the code wrong, and the server rejects it.
		type(login, R.id.tv_verification_new, "x" + Sms.lastCode("13800000003"));
		click(login, R.id.btn_login);
		waitFor(() -> "验证码不正确或已过期".equals(toast()));
		type(login, R.id.tv_verification_new, Sms.lastCode("13800000003"));
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(id, Constants.getUserInfo().getId());
	}

	/** Fills a phone, its SMS code and a password (forgotten password, bind phone), confirms and waits for the screen to close. */
	private static void confirmWithCode(Activity screen, String phone, String password) {
		type(screen, R.id.tv_phone, phone);
		click(screen, R.id.btn_verification_new);
		waitFor(() -> "获取短信验证码成功".equals(toast()));
		type(screen, R.id.tv_verification_new, Sms.lastCode(phone));
		type(screen, R.id.tv_password_shuru, password);
		click(screen, R.id.btn_confirm);
		waitFor(screen::isFinishing);
	}

	@Test
	public void forgottenPasswordThenSignInWithTheNewOne() throws Exception {
		account("13800000004", "oldpass1");
		LoginNewActivity login = signInScreen(main());
		click(login, R.id.tv_forgetpass);
		ForgetpassActivity forget = next(login, ForgetpassActivity.class);
		confirmWithCode(forget, "13800000004", "newpass1");
		assertEquals("修改密码成功", toast());
		// The old password is now rejected, which proves the server stored the new one.
		signIn(login, "13800000004", "oldpass1");
		assertEquals("密码不正确", toast());
		signIn(login, "13800000004", "newpass1");
		assertTrue(login.isFinishing());
	}

	/** The app's start with a new account signed in through the sign-in screen. */
	private static MainActivity signedIn(String phone) throws Exception {
		account(phone, "secret1");
		MainActivity main = main();
		LoginNewActivity login = signInScreen(main);
		signIn(login, phone, "secret1");
		assertTrue(login.isFinishing());
		// settle lets the work that follows sign-in finish before the tabs are inspected.
		settle();
		return main;
	}

	/** The personal centre tab's view. */
	private static View personal(MainActivity main) {
		// The personal centre is fragments.get(1), reached through the service button.
		main.findViewById(R.id.service).performClick();
		waitFor(() -> main.fragments.get(1).getView() != null);
		return main.fragments.get(1).getView();
	}

	@Test
	public void tabsShowTheUserAndSignOut() throws Exception {
		MainActivity main = signedIn("13800000005");
		View personal = personal(main);
		assertEquals(View.VISIBLE, personal.findViewById(R.id.rl_001).getVisibility());
		main.findViewById(R.id.self_center).performClick();
		View account = main.fragments.get(2).getView();
		account.findViewById(R.id.order_relative).performClick();
		assertEquals(UserOrderActivity.class.getName(), waitForStarted(main).getComponent().getClassName());

		// btn_back signs out. The user and the local cars are cleared, and the personal view
		// captured earlier swaps its rows.
		personal(main).findViewById(R.id.btn_back).performClick();
		assertNull(Constants.getUserInfo());
		assertTrue(localPlates().isEmpty());
		assertEquals(View.GONE, personal.findViewById(R.id.rl_001).getVisibility());
		assertEquals(View.VISIBLE, personal.findViewById(R.id.rl_rela).getVisibility());
		main.findViewById(R.id.self_center).performClick();
		settle();
		assertEquals(View.VISIBLE, account.findViewById(R.id.login_ed).getVisibility());
		assertEquals(View.GONE, account.findViewById(R.id.person_login_info).getVisibility());
	}

	@Test
	public void changePasswordChecksTheCurrentOne() throws Exception {
		MainActivity main = signedIn("13800000006");
		// On this screen tv_phone holds the current password. Empty is rejected locally, a wrong
		// one by the server, and the right one closes the screen.
		personal(main).findViewById(R.id.rl_001).performClick();
		QqForgetpassActivity change = next(main, QqForgetpassActivity.class);
		type(change, R.id.qq_password, "newpass1");
		click(change, R.id.setting);
		assertEquals("当前密码不能为空", toast());
		type(change, R.id.tv_phone, "secret2");
		click(change, R.id.setting);
		waitFor(() -> "输入的当前密码不正确".equals(toast()));
		type(change, R.id.tv_phone, "secret1");
		click(change, R.id.setting);
		waitFor(change::isFinishing);
		assertEquals("修改成功", toast());
		// A direct sign-in with the new password answers errorCode "0".
		assertTrue(post("baoUser/login", "phone", "13800000006", "password", "newpass1").contains("\"errorCode\":\"0\""));
	}

	@Test
	public void bindAnotherPhone() throws Exception {
		MainActivity main = signedIn("13800000007");
		String id = Constants.getUserInfo().getId();
		personal(main).findViewById(R.id.rl_002).performClick();
		PhoneActivity bind = next(main, PhoneActivity.class);
		confirmWithCode(bind, "13800000017", "bindpw1");
		assertEquals("绑定手机号成功", toast());
		// The account keeps its id under the new phone, and the old phone no longer finds a user.
		assertEquals(id, AccountApi.userByPhone(server.state(), "13800000017").get("id").getAsString());
		assertNull(AccountApi.userByPhone(server.state(), "13800000007"));
		// the next start shows the new phone
		resetDatabase();
		main = main();
		main.findViewById(R.id.self_center).performClick();
		settle();
		assertEquals("13800000017", ((TextView) main.fragments.get(2).getView().findViewById(R.id.tv_username)).getText().toString());
	}

	/**
	 * Takes the first item's name before clicking it, so the expected city can be built from the
	 * picks.
	 */
	private static String pick(ListView list) {
		String name = ((MyCityQuery) list.getAdapter().getItem(0)).getCityName();
		list.performItemClick(null, 0, 0);
		return name;
	}

	@Test
	public void chooseTheCityInThreeLevels() throws Exception {
		MainActivity main = signedIn("13800000008");
		View personal = personal(main);
		personal.findViewById(R.id.rl_003).performClick();
		Intent request = waitForStarted(main);
		// Started with the exact intent main sent, so the result can be handed back through that
		// request.
		CityActivity choose = start(CityActivity.class, request);
		String city = pick((ListView) choose.findViewById(R.id.my_list));
		// The second and third levels appear in the popup's secon_list. The same list is refilled
		// for the third level, so it is picked from twice.
		ListView popup = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.secon_list);
		city += pick(popup);
		city += pick(popup);
		waitFor(choose::isFinishing);
		// The result code is 6, and the city is the three names joined without separators, both
		// locally and on the server.
		assertEquals(6, shadowOf(choose).getResultCode());
		assertEquals(city, Constants.getUserInfo().getCity());
		assertEquals(city, AccountApi.user(server.state(), Constants.getUserInfo().getId()).get("city").getAsString());
		// The result is handed to main by hand; main then shows the city in tv_003.
		shadowOf(main).receiveResult(request, 6, shadowOf(choose).getResultIntent());
		assertEquals(city, ((TextView) personal.findViewById(R.id.tv_003)).getText().toString());
	}

	@Test
	public void settingsOpenTheHelp() {
		// No one is signed in; settings are reachable without an account.
		MainActivity main = main();
		personal(main).findViewById(R.id.rl_rela).performClick();
		SettingActivity settings = next(main, SettingActivity.class);
		click(settings, R.id.use_help);
		Intent help = waitForStarted(settings);
		assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
		assertEquals("setting", help.getStringExtra("for"));
	}

	@Test
	public void couponsShowEachListAndOpenTheirPage() throws Exception {
		MainActivity main = signedIn("13800000009");
		String id = Constants.getUserInfo().getId();
		// With a use time set on every coupon, none shows in the first list and all show under
		// history.
		@SuppressWarnings("unchecked")
		List<JsonObject> coupons = (List<JsonObject>) server.state().map("coupons").get(id);
		for (JsonObject coupon : coupons) {
			coupon.addProperty("use_time", "2024-05-01 10:00");
		}
		// Removing the marker makes the wait below see this screen's own request, not an earlier
		// one.
		server.state().map("answered").remove("CouperForId");
		main.findViewById(R.id.self_center).performClick();
		main.fragments.get(2).getView().findViewById(R.id.person_login_inView).performClick();
		CouponActivity mine = next(main, CouponActivity.class);
		waitFor(() -> server.state().map("answered").containsKey("CouperForId"));
		settle();
		ListView list = (ListView) mine.findViewById(R.id.history_list);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, mine.findViewById(R.id.no_data_lin).getVisibility());
		click(mine, R.id.history);
		assertEquals(coupons.size(), list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		CouponListActivity page = next(mine, CouponListActivity.class);
		String url = shadowOf((WebView) page.findViewById(R.id.coupon_web)).getLastLoadedUrl();
		// The page gets the user id as uid in one-line Base64; for example, id "12" gives "MTI=".
		assertTrue(url, url.endsWith("/files/coupon.html?uid="
				+ Base64.encodeToString(id.getBytes(), Base64.NO_WRAP)));
	}
}
