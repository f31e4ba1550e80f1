/*
 * Drives the app update from MainActivity and from SettingActivity's version row. Once the update
 * dialog shows, its confirm button starts the download; the test then checks the installer Intent,
 * the downloaded bytes and the final progress. The settings test then publishes a release at the
 * app's own version and checks for the latest-version toast. It restores the published versions
 * afterwards.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.dalribex.chexian.activity.main.SettingActivity;
import com.dalribex.chexian.base.widget.UpdateConfirmDialog;
import com.dalribex.chexian.main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import stubserver.StartApi;

/** The app update from the update dialog: InstallAppTask downloads the release and starts the installer. */
public class UpdateTest extends AppTest {

	/**
	 * Skips dialogs that are no longer showing, so the confirm dialog already used for the first
	 * update does not count later.
	 */
	private static Dialog shown(Class<? extends Dialog> type) {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (type.isInstance(dialog) && dialog.isShowing()) {
				return dialog;
			}
		}
		return null;
	}

	/** Taps the dialog's update button and checks the installer gets the server's file. */
	private static void updateInstalls(Activity screen) throws Exception {
		waitFor(() -> shown(UpdateConfirmDialog.class) != null);
		shown(UpdateConfirmDialog.class).findViewById(R.id.confirm_text).performClick();
		Intent install = waitForStarted(screen);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The installer's file must match the stub server's release file byte for byte, which
		// shows that the whole download was written where the Intent points.
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/files/chexian-1.1.0.apk")),
				Files.readAllBytes(Paths.get(install.getData().getPath())));
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
		// The latest dialog is the download's progress dialog; a progress of 100 means the
		// download ran to the end.
		assertEquals(100, progress.getProgress());
	}

	@Test
	public void mainUpdateDialogDownloadsAndInstalls() throws Exception {
		updateInstalls(start(MainActivity.class));
	}

	@Test
	public void settingChecksTheVersionAndUpdates() throws Exception {
		SettingActivity setting = start(SettingActivity.class);
		setting.findViewById(R.id.version_relat).performClick();
		updateInstalls(setting);

		// the app is the latest release
		Map<String, Object> versions = server.state().map("versions");
		// The published versions are copied before clearing, so the finally can put them back even
		// if the toast never comes.
		Map<String, Object> published = new HashMap<>(versions);
		JsonObject release = new JsonObject();
		release.addProperty("versionCode", 1);
		release.addProperty("versionName", "1.0");
		release.addProperty("updateContent", "");
		release.addProperty("file", "chexian-1.1.0.apk");
		release.addProperty("releaseDate", "2016-03-01");
		versions.clear();
		StartApi.publish(server.state(), release);
		try {
			setting.findViewById(R.id.version_relat).performClick();
			String latest = RuntimeEnvironment.getApplication().getString(R.string.is_bast_new_vserion);
			waitFor(() -> latest.equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			versions.putAll(published);
		}
		// Because shown ignores the dismissed first dialog, null here means the latest-version
		// check raised no new one.
		assertNull(shown(UpdateConfirmDialog.class));
	}
}
