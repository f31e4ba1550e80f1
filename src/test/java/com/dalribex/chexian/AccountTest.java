package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalribex.chexian.activity.login.ForgetpassActivity;
import com.dalribex.chexian.activity.login.LoginNewActivity;
import com.dalribex.chexian.activity.login.RegisterActivity;
import com.dalribex.chexian.activity.login.ServiceText;
import com.dalribex.chexian.activity.login.VerifyActivity;
import com.dalribex.chexian.fragment.LoginFragment;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.JsonObject;

import org.junit.Test;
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

public class AccountTest extends AppTest {

	/** Posts the form to the stub server and returns its answer. */
	private static String post(String method, String... form) throws Exception {
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], "UTF-8"));
		}
		HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/client/"
				+ (method.contains("/") ? "" : "app/") + method).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	/** An account made on the server as the sign-up screen makes it; returns its id. */
	private static String account(String phone, String password) throws Exception {
		post("RegisterQuery", "phone", phone);
		post("UseRegisterQuery", "phone", phone, "code", Sms.lastCode(phone), "password", password);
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

	@SuppressWarnings("unchecked")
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
		main.findViewById(R.id.self_center).performClick();
		LoginFragment account = (LoginFragment) main.fragments.get(2);
		waitFor(() -> account.getView() != null);
		account.getView().findViewById(R.id.login_ed).performClick();
		return next(main, LoginNewActivity.class);
	}

	private static void signIn(LoginNewActivity login, String phone, String password) {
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
		assertEquals(ServiceText.class.getName(), waitForStarted(register).getComponent().getClassName());
		click(register, R.id.textView1);
		assertEquals(VerifyActivity.class.getName(), waitForStarted(register).getComponent().getClassName());

		type(register, R.id.tv_phone2, "13800000001");
		click(register, R.id.btn_verification);
		waitFor(() -> "获取短信验证码成功".equals(toast()));
		type(register, R.id.tv_verification, Sms.lastCode("13800000001"));
		type(register, R.id.tv_password, "abc123");
		click(register, R.id.cb_agree);
		click(register, R.id.btn_confirm);
		waitFor(register::isFinishing);
		assertEquals("注册成功", toast());
		assertEquals("1", AccountApi.userByPhone(server.state(), "13800000001").get("checkMoblie").getAsString());
	}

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
		assertFalse(register.isFinishing());
	}

	private static List<String> localPlates() {
		List<String> plates = new ArrayList<>();
		for (DBCarListModel car : CookieDBManager.getInstance().getCarInfo(CookieDBManager.QUERY_CAR_INFO, null)) {
			plates.add(car.getCar_number());
		}
		return plates;
	}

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
		signIn(login, "13800000002", "secret2");
		assertEquals("密码不正确", toast());
		assertFalse(login.isFinishing());
		signIn(login, "13800000002", "secret1");
		assertTrue(login.isFinishing());
		assertEquals(id, Constants.getUserInfo().getId());
		waitFor(() -> localPlates().size() == 2);
		assertTrue(localPlates().containsAll(List.of("京A12345", "沪B54321")));
		String kept = server.state().map("cars").get(id).toString();
		assertTrue(kept.contains("京A12345") && kept.contains("E100"));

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
		click(login, R.id.toge_pre);
		assertEquals(View.GONE, login.findViewById(R.id.tv_password).getVisibility());
		type(login, R.id.tv_phone, "1380000000");
		click(login, R.id.btn_verification_new);
		assertEquals(login.getString(R.string.phone_input_error), toast());
		type(login, R.id.tv_phone, "13800000003");
		click(login, R.id.btn_verification_new);
		waitFor(() -> login.getString(R.string.code_send_tip).equals(toast()));
		ShadowToast.reset();
		type(login, R.id.tv_verification_new, "x" + Sms.lastCode("13800000003"));
		click(login, R.id.btn_login);
		waitFor(() -> "验证码不正确或已过期".equals(toast()));
		type(login, R.id.tv_verification_new, Sms.lastCode("13800000003"));
		click(login, R.id.btn_login);
		waitFor(login::isFinishing);
		assertEquals(id, Constants.getUserInfo().getId());
	}

	@Test
	public void forgottenPasswordThenSignInWithTheNewOne() throws Exception {
		account("13800000004", "oldpass1");
		LoginNewActivity login = signInScreen(main());
		click(login, R.id.tv_forgetpass);
		ForgetpassActivity forget = next(login, ForgetpassActivity.class);
		type(forget, R.id.tv_phone, "13800000004");
		click(forget, R.id.btn_verification_new);
		waitFor(() -> "获取短信验证码成功".equals(toast()));
		type(forget, R.id.tv_verification_new, Sms.lastCode("13800000004"));
		type(forget, R.id.tv_password_shuru, "newpass1");
		click(forget, R.id.btn_confirm);
		waitFor(forget::isFinishing);
		assertEquals("修改密码成功", toast());
		signIn(login, "13800000004", "oldpass1");
		assertEquals("密码不正确", toast());
		signIn(login, "13800000004", "newpass1");
		assertTrue(login.isFinishing());
	}
}
