// Stand-in for android-async-http's AsyncHttpClient (com.loopj.android.http): real HTTP over
// java.net.HttpURLConnection on a daemon thread pool, results delivered on the main looper, cookies
// kept in an org.apache.http.client.CookieStore.
package com.loopj.android.http;

import android.os.Handler;
import android.os.Looper;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.utils.DateUtils;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class AsyncHttpClient {
	private static final Charset UTF8 = Charset.forName("UTF-8");

	private final ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "AsyncHttpClient");
			t.setDaemon(true);
			return t;
		}
	});
	private volatile int timeout = 10000;
	private volatile CookieStore cookieStore;

	public AsyncHttpClient() {
	}

	/** Connect and read timeout, in milliseconds. */
	public void setTimeout(int ms) {
		timeout = ms;
	}

	public void setCookieStore(CookieStore store) {
		cookieStore = store;
	}

	public void post(final String url, RequestParams given, final AsyncHttpResponseHandler h) {
		final RequestParams params = given == null ? new RequestParams() : given;
		// Results always go to the main looper here, whatever thread calls post.
		// android-async-http delivers through a Handler bound to the looper of the thread that
		// built the response handler.
		final Handler main = new Handler(Looper.getMainLooper());
		if (h != null) {
			main.post(new Runnable() {
				@Override
				public void run() {
					h.deliverStart();
				}
			});
		}
		pool.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				Throwable error = null;
				try {
					HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
					if (h != null) {
						h.setConnection(c);
					}
					try {
						c.setConnectTimeout(timeout);
						c.setReadTimeout(timeout);
						c.setInstanceFollowRedirects(true);
						c.setRequestMethod("POST");
						addCookies(c);
						writeBody(c, params);
						status = c.getResponseCode();
						storeCookies(c);
						InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
						body = in == null ? null : read(in, charsetOf(c.getContentType()));
						if (status < 200 || status > 299) {
							error = new HttpResponseException(status, c.getResponseMessage());
						}
					} finally {
						c.disconnect();
					}
				} catch (Throwable t) {
					error = t;
					if (status == 0) {
						// No answer came: the content is a short text of the failure, as the app's
						// handlers expect ("socket time out", "can't resolve host").
						body = failureText(t);
					}
				}
				if (h == null || h.isCancelled()) {
					return;
				}
				final int s = status;
				final String b = body;
				final Throwable e = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						h.deliverResult(s, b, e);
					}
				});
			}
		});
	}

	private static String failureText(Throwable t) {
		if (t instanceof SocketTimeoutException) {
			return "socket time out";
		}
		if (t instanceof UnknownHostException) {
			return "can't resolve host";
		}
		return t.getMessage() != null ? t.getMessage() : t.toString();
	}

	private static void writeBody(HttpURLConnection c, RequestParams params) throws IOException {
		c.setDoOutput(true);
		if (!params.hasFiles()) {
			byte[] data = params.toQuery().getBytes(UTF8);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			c.setFixedLengthStreamingMode(data.length);
			OutputStream out = c.getOutputStream();
			out.write(data);
			out.close();
			return;
		}
		String boundary = "----stand-in-" + UUID.randomUUID().toString();
		c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		c.setChunkedStreamingMode(0);
		OutputStream out = c.getOutputStream();
		for (Map.Entry<String, String> e : params.strings.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes(UTF8));
			out.write(e.getValue().getBytes(UTF8));
			out.write("\r\n".getBytes(UTF8));
		}
		byte[] buf = new byte[8192];
		for (Map.Entry<String, File> e : params.files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
			InputStream in = new FileInputStream(e.getValue());
			try {
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(UTF8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
		out.close();
	}

	private void addCookies(HttpURLConnection c) {
		CookieStore store = cookieStore;
		if (store == null) {
			return;
		}
		String host = c.getURL().getHost().toLowerCase(Locale.ROOT);
		String path = c.getURL().getPath();
		if (path == null || path.length() == 0) {
			path = "/";
		}
		Date now = new Date();
		StringBuilder sb = new StringBuilder();
		for (Cookie k : store.getCookies()) {
			if (k.isExpired(now) || !domainMatches(host, k.getDomain())
					|| (k.getPath() != null && !path.startsWith(k.getPath()))) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("; ");
			}
			sb.append(k.getName()).append('=').append(k.getValue() == null ? "" : k.getValue());
		}
		if (sb.length() > 0) {
			c.setRequestProperty("Cookie", sb.toString());
		}
	}

	private static boolean domainMatches(String host, String domain) {
		if (domain == null) {
			return false;
		}
		domain = domain.toLowerCase(Locale.ROOT);
		if (domain.startsWith(".")) {
			domain = domain.substring(1);
		}
		return host.equals(domain) || host.endsWith("." + domain);
	}

	private void storeCookies(HttpURLConnection c) {
		CookieStore store = cookieStore;
		if (store == null) {
			return;
		}
		String host = c.getURL().getHost().toLowerCase(Locale.ROOT);
		for (Map.Entry<String, List<String>> h : c.getHeaderFields().entrySet()) {
			if (h.getKey() == null || !h.getKey().equalsIgnoreCase("Set-Cookie")) {
				continue;
			}
			for (String line : h.getValue()) {
				BasicClientCookie k = parseCookie(line, host);
				if (k != null) {
					store.addCookie(k);
				}
			}
		}
	}

	/** Parses one Set-Cookie value: name=value, then Path, Max-Age and Expires attributes. */
	private static BasicClientCookie parseCookie(String line, String host) {
		String[] parts = line.split(";");
		int eq = parts[0].indexOf('=');
		if (eq <= 0) {
			return null;
		}
		// Any Domain attribute is ignored: the cookie is scoped to the answering host. Path
		// defaults to "/" rather than to the request's directory. Apache HttpClient's cookie specs
		// take both from the header and the request.
		BasicClientCookie k = new BasicClientCookie(parts[0].substring(0, eq).trim(),
				parts[0].substring(eq + 1).trim());
		k.setDomain(host);
		k.setPath("/");
		Date expires = null;
		Date maxAge = null;
		for (int i = 1; i < parts.length; i++) {
			String p = parts[i].trim();
			int e = p.indexOf('=');
			String name = (e < 0 ? p : p.substring(0, e)).trim().toLowerCase(Locale.ROOT);
			String value = e < 0 ? "" : p.substring(e + 1).trim();
			if (name.equals("path") && value.startsWith("/")) {
				k.setPath(value);
			} else if (name.equals("max-age")) {
				try {
					maxAge = new Date(System.currentTimeMillis() + Long.parseLong(value) * 1000L);
				} catch (NumberFormatException ignored) {
				}
			} else if (name.equals("expires")) {
				expires = DateUtils.parseDate(value, new String[] {
						DateUtils.PATTERN_RFC1123, "EEE, dd-MMM-yyyy HH:mm:ss zzz",
						DateUtils.PATTERN_RFC1036, DateUtils.PATTERN_ASCTIME });
			}
		}
		k.setExpiryDate(maxAge != null ? maxAge : expires);
		return k;
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String p : contentType.split(";")) {
				p = p.trim();
				if (p.toLowerCase(Locale.ROOT).startsWith("charset=")) {
					try {
						return Charset.forName(p.substring(8).replace("\"", "").trim());
					} catch (RuntimeException ignored) {
					}
				}
			}
		}
		return UTF8;
	}

	private static String read(InputStream in, Charset cs) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return new String(out.toByteArray(), cs);
		} finally {
			in.close();
		}
	}
}
