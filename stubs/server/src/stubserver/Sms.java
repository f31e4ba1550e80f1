// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The server's text messages. Nothing is sent: each message is written to the server's log
 * (stdout) as "SMS to <phone>: <text>". A verification code is 6 digits (or as asked), valid for 10 minutes, and
 * kept per server in the state map "sms"; the last code sent to each phone stays readable by a
 * test in the same JVM through lastCode(phone).
 */
public final class Sms {
	public static final long CODE_LIFETIME_MS = 10 * 60 * 1000;

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, String> LAST = new ConcurrentHashMap<>();

	private Sms() {
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhone(String phone) {
		return phone != null && phone.matches("1\\d{10}");
	}

	/** Sends a new code to the phone and returns it; it replaces the one sent before. */
	public static String sendCode(State state, String phone) {
		return sendCode(state, phone, 6);
	}

	/** As sendCode(state, phone), with a code of that many digits (the bind-phone screen takes 4). */
	public static String sendCode(State state, String phone, int digits) {
		if (!isPhone(phone))
			throw new ApiError("1", "手机号码格式不正确");
		String code = String.format("%0" + digits + "d", RANDOM.nextInt((int) Math.pow(10, digits)));
		state.map("sms").put(phone, new SentCode(code, System.currentTimeMillis()));
		LAST.put(phone, code);
		message(phone, code);
		return code;
	}

	/** True when the code is the one last sent to the phone by this server and is still valid. */
	public static boolean matches(State state, String phone, String code) {
		SentCode last = state.<SentCode>map("sms").get(phone);
		return last != null && code != null && last.code.equals(code.trim())
				&& System.currentTimeMillis() - last.time <= CODE_LIFETIME_MS;
	}

	/** As matches; a code that matches is then used up. */
	public static boolean verify(State state, String phone, String code) {
		if (!matches(state, phone, code))
			return false;
		state.map("sms").remove(phone);
		return true;
	}

	/** Any other message to the phone. */
	public static void message(String phone, String text) {
		System.out.println("SMS to " + phone + ": " + text);
	}

	/** The last code sent to the phone by any server of this JVM, or null. */
	public static String lastCode(String phone) {
		return LAST.get(phone);
	}

	static final class SentCode {
		final String code;
		final long time;

		SentCode(String code, long time) {
			this.code = code;
			this.time = time;
		}
	}
}
