/*
 * onPreExecute shows the dialog on the UI thread. doInBackground then streams the URL into
 * update.apk and publishes percentages from 0 to 100. onPostExecute dismisses the dialog and, on
 * success, opens the file with the package-archive MIME type. A failed download returns null, so
 * nothing is launched.
 */
package com.dalribex.chexian.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the new version of the app with a progress dialog and hands the file to the package
 * installer.
 */
public class InstallAppTask extends AsyncTask<Void, Integer, File> {
	private final Context context;
	private final String url;
	private final ProgressDialog dialog;

	public InstallAppTask(Context context, String message, String url) {
		this.context = context;
		this.url = url;
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(100);
	}

	@Override
	protected void onPreExecute() {
		dialog.show();
	}

	@Override
	protected File doInBackground(Void... params) {
		// The name is fixed, so each download overwrites the previous one.
		File file = new File(context.getExternalCacheDir(), "update.apk");
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			// This is -1 when the server sends no length; then no progress is published and the
			// bar stays at 0.
			int length = conn.getContentLength();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
				byte[] buffer = new byte[8192];
				int total = 0;
				int n;
				while ((n = in.read(buffer)) > 0) {
					out.write(buffer, 0, n);
					total += n;
					if (length > 0) {
						// total * 100L is a long, so it cannot overflow: 5,000,000 of 10,000,000
						// bytes gives 50.
						publishProgress((int) (total * 100L / length));
					}
				}
			}
			return file;
		} catch (Exception e) {
			// Deletes a partial file so no half-written archive is left behind.
			file.delete();
			return null;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		dialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(File file) {
		dialog.dismiss();
		if (file == null) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
