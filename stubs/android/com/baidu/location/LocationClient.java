// Stand-in for the Baidu location SDK's LocationClient (com.baidu.location): start() reports one
// fix on the main looper, taken from the system property "location.latlng" ("lat,lng", default
// "39.9087,116.3975"); the value "none" reports a failed fix.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {
	public static final String PROPERTY = "location.latlng";
	public static final String DEFAULT_LATLNG = "39.9087,116.3975";

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private volatile boolean started;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** The stand-in takes no settings: see LocationClientOption. */
	public void setLocOption(LocationClientOption option) {
	}

	public void start() {
		started = true;
		final BDLocation fix = readFix();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!started) {
					return;
				}
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(fix);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	private static BDLocation readFix() {
		String v = System.getProperty(PROPERTY, DEFAULT_LATLNG).trim();
		if (!v.equalsIgnoreCase("none")) {
			String[] p = v.split(",");
			try {
				return new BDLocation(Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()));
			} catch (RuntimeException ignored) {
			}
		}
		return new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE);
	}
}
