// Stand-in for the app's modified android-async-http response handler (com.loopj.android.http):
// callbacks delivered on the main looper by AsyncHttpClient; cancle() stops any further callbacks.
package com.loopj.android.http;

import java.net.HttpURLConnection;

public class AsyncHttpResponseHandler {
	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	/** First callback, before the request is sent. */
	protected void onPreExecute() {
	}

	/** A 2xx answer; content is the response body. */
	public void onSuccess(int statusCode, String content) {
	}

	/**
	 * A network error or a non-2xx answer; content is the response body, or a short text of the
	 * failure when no answer came.
	 */
	public void onFailure(Throwable error, String content) {
		onFailure(error);
	}

	/** Called by the default onFailure(Throwable, String). */
	public void onFailure(Throwable error) {
	}

	/** Last callback, after onSuccess or onFailure. */
	public void onFinish() {
	}

	/** Cancels the request: no further callbacks are delivered. */
	public void cancle() {
		cancelled = true;
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}

	boolean isCancelled() {
		return cancelled;
	}

	void setConnection(HttpURLConnection c) {
		connection = c;
	}

	void deliverStart() {
		if (!cancelled) {
			onPreExecute();
		}
	}

	void deliverResult(int statusCode, String content, Throwable error) {
		if (cancelled) {
			return;
		}
		if (error == null) {
			onSuccess(statusCode, content);
		} else {
			onFailure(error, content);
		}
		if (!cancelled) {
			onFinish();
		}
	}
}
