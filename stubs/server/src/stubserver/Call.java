// Part of the stand-in for the app's server (stubs/server): see StubServer.
package stubserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One request as a handler sees it: the form parameters (named after the fields of the app's
 * request class), the uploaded files by part name with their file names, and the server's state.
 */
public class Call {
	private final Map<String, String> params;
	private final Map<String, byte[]> files;
	private final Map<String, String> fileNames;
	private final State state;
	private final String baseUrl;
	private final Map<String, Object> fields = new LinkedHashMap<>();

	public Call(Map<String, String> params, Map<String, byte[]> files, Map<String, String> fileNames,
			State state, String baseUrl) {
		this.params = params;
		this.files = files;
		this.fileNames = fileNames;
		this.state = state;
		this.baseUrl = baseUrl;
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
}
