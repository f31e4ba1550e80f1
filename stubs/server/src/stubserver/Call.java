// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One request as a handler sees it: the form parameters (named after the fields of the app's
 * request class), the uploaded files by part name with their file names, the cookies, and the
 * server's state. A handler may set cookies and open or close the session.
 */
public class Call {
	public static final String SESSION_COOKIE = "JSESSIONID";

	private final String method;
	private final Map<String, String> params;
	private final Map<String, byte[]> files;
	private final Map<String, String> fileNames;
	private final Map<String, String> cookies;
	private final State state;
	private final String baseUrl;
	private final List<String> setCookies = new ArrayList<>();
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public Call(String method, Map<String, String> params, Map<String, byte[]> files,
			Map<String, String> fileNames, Map<String, String> cookies, State state, String baseUrl) {
		this.method = method;
		this.params = params;
		this.files = files;
		this.fileNames = fileNames;
		this.cookies = cookies;
		this.state = state;
		this.baseUrl = baseUrl;
	}

	/** The registered name: "getLocation" for /client/app/getLocation, "baoUser/login" for /client/baoUser/login. */
	public String method() {
		return method;
	}

	public Map<String, String> params() {
		return params;
	}

	/** The parameter, or null when it was not sent. */
	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String otherwise) {
		String value = params.get(name);
		return value != null ? value : otherwise;
	}

	/** The parameter, trimmed; an ApiError "1" when it is missing or blank. */
	public String require(String name) {
		String value = params.get(name);
		if (value == null || value.trim().isEmpty())
			throw new ApiError("1", "缺少参数: " + name);
		return value.trim();
	}

	/** The parameter as a number; an ApiError "1" when it is missing or not a number. */
	public double number(String name) {
		try {
			return Double.parseDouble(require(name));
		} catch (NumberFormatException e) {
			throw new ApiError("1", "参数格式不正确: " + name);
		}
	}

	/** Uploaded file contents by part name. */
	public Map<String, byte[]> files() {
		return files;
	}

	/** The file name the client gave for the part, or null. */
	public String fileName(String part) {
		return fileNames.get(part);
	}

	public Map<String, String> cookies() {
		return cookies;
	}

	public State state() {
		return state;
	}

	public Data data() {
		return state.data();
	}

	/** The address the client used to reach this server, e.g. http://127.0.0.1:8080 */
	public String baseUrl() {
		return baseUrl;
	}

	/** The absolute address of /files/<name> on this server. */
	public String fileUrl(String name) {
		return baseUrl + "/files/" + name;
	}

	/** Sets a cookie on the answer (path /). */
	public void setCookie(String name, String value) {
		setCookies.add(name + "=" + value + "; Path=/");
	}

	public List<String> setCookies() {
		return setCookies;
	}

	/**
	 * Puts a member into the answer beside errorCode, errorMessage and data, for the app's
	 * responses that read their payload from a member of their own (ProvinceResponse: citys).
	 */
	public void answerField(String name, Object value) {
		fields.put(name, value);
	}

	public Map<String, Object> answerFields() {
		return fields;
	}

	/** Opens a session for the user: the answer sets the session cookie. Returns its value. */
	public String startSession(String userId) {
		String token = UUID.randomUUID().toString().replace("-", "");
		state.map("sessions").put(token, userId);
		setCookie(SESSION_COOKIE, token);
		return token;
	}

	/** The user of the session cookie the client sent, or null. */
	public String sessionUser() {
		String token = cookies.get(SESSION_COOKIE);
		return token == null ? null : (String) state.map("sessions").get(token);
	}

	public void endSession() {
		String token = cookies.get(SESSION_COOKIE);
		if (token != null)
			state.map("sessions").remove(token);
		setCookies.add(SESSION_COOKIE + "=; Max-Age=0; Path=/");
	}
}
