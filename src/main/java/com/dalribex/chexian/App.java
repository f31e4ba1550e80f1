package com.dalribex.chexian;

import android.app.Application;
import android.content.Context;

import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The application: holds the app context and the location client, sets up the image loader and
 * puts the reference database cars.sqlite in place before any screen opens it.
 */
public class App extends Application {

	private static Context appContext;
	private static LocationClient locationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		locationClient = new LocationClient(appContext);
		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(appContext));
		copyDatabase();
	}

	public static Context getAppContext() {
		return appContext;
	}

	public static LocationClient getLocationClient() {
		return locationClient;
	}

	// CookieDBManager opens cars.sqlite without a create flag: copy it from res/raw on first start.
	private void copyDatabase() {
		File db = getDatabasePath("cars.sqlite");
		if (db.exists()) {
			return;
		}
		db.getParentFile().mkdirs();
		try (InputStream in = getResources().openRawResource(R.raw.cars);
				OutputStream out = new FileOutputStream(db)) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
		} catch (Exception e) {
			db.delete();
			throw new IllegalStateException("Could not copy cars.sqlite", e);
		}
	}
}
