package com.dalribex.chexian.utils;

import android.content.Context;
import android.os.Environment;

import com.dalribex.chexian.App;

import java.io.File;

/**
 * Where the app keeps the pictures it prepares: the re-encoded photo that is uploaded (resultPath)
 * and the user's head picture (headPath). Both live in the app's image folder, which is created
 * when missing.
 */
public class FileUtil {

	private static final String IMAGE_DIR = "images";
	private static final String RESULT_FILE = "upload_result.jpg";
	private static final String HEAD_FILE = "head.jpg";

	/**
	 * The file a picked or taken photo is written to before it is shown and uploaded. Each photo
	 * overwrites the previous one.
	 */
	public static String resultPath() {
		return new File(imageDir(), RESULT_FILE).getAbsolutePath();
	}

	public static String headPath() {
		return new File(imageDir(), HEAD_FILE).getAbsolutePath();
	}

	/**
	 * The app's external cache when it is mounted, else its internal cache.
	 */
	private static File imageDir() {
		Context context = App.getAppContext();
		File base = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			base = context.getExternalCacheDir();
		}
		if (base == null) {
			base = context.getCacheDir();
		}
		File dir = new File(base, IMAGE_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}
}
