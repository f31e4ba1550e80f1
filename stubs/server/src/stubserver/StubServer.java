// Part of the stand-in for the app's server (stubs/server): a small working replacement of the
// app's backend, state in memory seeded from the JSON files in stubs/server/data.
package stubserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in server. Every call is a POST (or GET) to /client/app/<method>, or /client/<path>
 * for the few calls outside app/ (sign-in: /client/baoUser/login), with form parameters
 * (urlencoded or multipart with files, UTF-8) named after the app's request fields. The answer is
 * {"errorCode":"0","errorMessage":"","data":...}; any other errorCode is an error. /files/<name>
 * serves the files of data/files/ and those added to the state.
 *
 * Start in-process with StubServer.start(0) (a free port), or run main [port] (default 8080).
 */
public class StubServer {
	private final HttpServer http;
	private final ExecutorService executor;
	private final State state;
	private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

	private StubServer(int port, Data data) throws IOException {
		state = new State(data);
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/client/", this::api);
		http.createContext("/files/", this::files);
		http.createContext("/", exchange -> send(exchange, 404, "text/plain", bytes("not found")));
		// One thread: handlers see one call at a time and need no locking.
		executor = Executors.newSingleThreadExecutor(r -> {
			Thread thread = new Thread(r, "stub-server");
			thread.setDaemon(true);
			return thread;
		});
		http.setExecutor(executor);
	}

	public static StubServer start(int port) {
		return start(port, Data.defaultDir());
	}

	public static StubServer start(int port, Path dataDir) {
		try {
			StubServer server = new StubServer(port, new Data(dataDir));
			server.registerAreas();
			server.http.start();
			return server;
		} catch (IOException e) {
			throw new IllegalStateException("stub server cannot start on port " + port, e);
		}
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StubServer server = start(port);
		System.out.println("Stub server at " + server.url() + " (data " + server.state.data().dir() + ")");
		Thread.currentThread().join();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** http://127.0.0.1:<port> */
	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public State state() {
		return state;
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** Registers the call /client/app/<method>, or /client/<method> when the name holds a "/". */
	public void handle(String method, Handler handler) {
		if (handlers.putIfAbsent(method, handler) != null)
			throw new IllegalStateException("stub call registered twice: " + method);
	}

	private void registerAreas() {
		StartApi.register(this);
		AccountApi.register(this);
		CarApi.register(this);
		InsuranceApi.register(this);
		HomeApi.register(this);
		ReferenceApi.register(this);
	}

	// ---- /client/...

	private void api(HttpExchange exchange) throws IOException {
		String verb = exchange.getRequestMethod();
		if (!verb.equals("POST") && !verb.equals("GET")) {
			send(exchange, 405, "text/plain", bytes("method not allowed"));
			return;
		}
		String method = exchange.getRequestURI().getPath().substring("/client/".length());
		if (method.startsWith("app/"))
			method = method.substring("app/".length());
		Call call = null;
		int status = 200;
		String code = "0";
		String message = "";
		Object data = null;
		Handler handler = handlers.get(method);
		try {
			call = parse(exchange);
			if (handler == null)
				throw new ApiError("404", "未知的接口: " + method);
			data = handler.handle(call);
		} catch (ApiError e) {
			code = e.getCode();
			message = e.getMessage();
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			code = "500";
			message = "服务器内部错误: " + e;
		}
		System.out.println("stub: " + method + " -> " + code + (message.isEmpty() ? "" : " " + message));
		JsonObject answer = new JsonObject();
		answer.addProperty("errorCode", code);
		answer.addProperty("errorMessage", message);
		answer.add("data", Data.gson().toJsonTree(data));
		if (call != null && code.equals("0"))
			for (Map.Entry<String, Object> field : call.answerFields().entrySet())
				answer.add(field.getKey(), Data.gson().toJsonTree(field.getValue()));
		send(exchange, status, "application/json; charset=UTF-8", bytes(Data.gson().toJson(answer)));
		state.<Integer>map("answered").merge(method, 1, Integer::sum);
	}

	private Call parse(HttpExchange exchange) throws IOException {
		Map<String, String> params = new LinkedHashMap<>();
		Map<String, byte[]> files = new LinkedHashMap<>();
		Map<String, String> fileNames = new LinkedHashMap<>();
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body;
		try (InputStream in = exchange.getRequestBody()) {
			body = in.readAllBytes();
		}
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		type = type == null ? "" : type;
		if (type.toLowerCase().startsWith("multipart/form-data"))
			parseMultipart(body, boundary(type), params, files, fileNames);
		else if (body.length > 0)
			parseForm(new String(body, StandardCharsets.UTF_8), params);
		String host = exchange.getRequestHeaders().getFirst("Host");
		String baseUrl = "http://" + (host != null ? host : "127.0.0.1:" + port());
		return new Call(params, files, fileNames, state, baseUrl);
	}

	private static void parseForm(String form, Map<String, String> params) {
		if (form == null || form.isEmpty())
			return;
		for (String pair : form.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			params.put(URLDecoder.decode(name, StandardCharsets.UTF_8),
					URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
	}

	private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
	private static final Pattern PART_NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
	private static final Pattern PART_FILE = Pattern.compile("filename=\"([^\"]*)\"");

	private static String boundary(String contentType) {
		Matcher m = BOUNDARY.matcher(contentType);
		if (!m.find())
			throw new ApiError("1", "multipart without boundary");
		return m.group(1);
	}

	/** Splits the body at "--boundary"; each part is headers, a blank line, then its bytes. */
	private static void parseMultipart(byte[] body, String boundary, Map<String, String> params,
			Map<String, byte[]> files, Map<String, String> fileNames) {
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] blankLine = {'\r', '\n', '\r', '\n'};
		int at = indexOf(body, delimiter, 0);
		while (at >= 0) {
			int start = at + delimiter.length + 2;
			int next = indexOf(body, delimiter, start);
			int headersEnd = indexOf(body, blankLine, start);
			if (next < 0 || headersEnd < 0 || headersEnd > next)
				break;
			String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
			byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
			Matcher name = PART_NAME.matcher(headers);
			Matcher file = PART_FILE.matcher(headers);
			if (name.find()) {
				if (file.find()) {
					files.put(name.group(1), content);
					fileNames.put(name.group(1), file.group(1));
				} else {
					params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
				}
			}
			at = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++)
				if (data[i + j] != pattern[j])
					continue outer;
			return i;
		}
		return -1;
	}

	// ---- /files/<name>

	private void files(HttpExchange exchange) throws IOException {
		String name = URLDecoder.decode(
				exchange.getRequestURI().getRawPath().substring("/files/".length()), StandardCharsets.UTF_8);
		byte[] content = state.file(name);
		if (content == null) {
			Path path = state.data().file(name);
			if (path == null) {
				send(exchange, 404, "text/plain", bytes("no file " + name));
				return;
			}
			content = Files.readAllBytes(path);
		}
		send(exchange, 200, contentType(name), content);
	}

	private static String contentType(String name) {
		String lower = name.toLowerCase();
		if (lower.endsWith(".png"))
			return "image/png";
		if (lower.endsWith(".jpg") || lower.endsWith(".jpeg"))
			return "image/jpeg";
		if (lower.endsWith(".html"))
			return "text/html; charset=UTF-8";
		if (lower.endsWith(".json"))
			return "application/json; charset=UTF-8";
		if (lower.endsWith(".apk"))
			return "application/vnd.android.package-archive";
		return "application/octet-stream";
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		boolean head = exchange.getRequestMethod().equals("HEAD");
		// -1: no body; 0 would mean a chunked body of unknown length.
		exchange.sendResponseHeaders(status, head || body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			if (!head && body.length > 0)
				out.write(body);
		}
	}

	private static byte[] bytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
