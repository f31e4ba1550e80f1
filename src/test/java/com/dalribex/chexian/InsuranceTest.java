package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.activity.insurance.CertificateUpLoadActivity;
import com.dalribex.chexian.activity.insurance.ChooseInsurActivity;
import com.dalribex.chexian.activity.insurance.ParityInsurCompanyActivity;
import com.dalribex.chexian.http.request.SubmitInsurReuquest;
import com.dalribex.chexian.http.response.InsurCompanyItem;
import com.dalribex.chexian.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import javax.imageio.ImageIO;

public class InsuranceTest extends AppTest {

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String toast(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	private static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The insurer list as HomeFragment opens it; picking the first insurer gives the upload screen. */
	private static Intent pickInsurer() {
		ParityInsurCompanyActivity list = start(ParityInsurCompanyActivity.class);
		ListView companies = list.findViewById(R.id.insur_company_listview);
		waitFor(() -> companies.getAdapter().getCount() > 2);
		click(companies, 2);
		return waitForStarted(list);
	}

	private static File photo(File file) throws IOException {
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
		return file;
	}

	/** Taps the slot, then the popup's gallery entry, and returns a photo file as the gallery would. */
	private static void pickPhoto(Activity screen, int slot) throws IOException {
		int uploads = server.state().map("uploads").size();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(slot).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.phone_delete_text).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		File photo = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + uploads + ".jpg"));
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		waitFor(() -> server.state().map("uploads").size() > uploads);
		settle();
	}

	/** Picks the date in the date dialog that the date view opens. */
	private static void pickDate(Activity screen, int view, Calendar date) {
		screen.findViewById(view).performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Calendar inDays(int days) {
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DAY_OF_MONTH, days);
		return date;
	}

	@Test
	public void homeTileListsInsurersAndOpensUpload() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.insur_par_linear).performClick();
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ParityInsurCompanyActivity.class.getName(), list.getComponent().getClassName());
		Intent upload = pickInsurer();
		assertEquals(CertificateUpLoadActivity.class.getName(), upload.getComponent().getClassName());
		assertEquals("101", ((InsurCompanyItem) upload.getSerializableExtra("insurCompany")).getComponyId());
	}

	@Test
	public void photosAndDatesGoToCoverageChoice() throws IOException {
		CertificateUpLoadActivity screen = start(CertificateUpLoadActivity.class, pickInsurer());
		screen.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.upload_driving_tip_text), ShadowToast.getTextOfLatestToast());

		// The camera writes to the file the app names in the camera's folder.
		screen.findViewById(R.id.driving_text).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.phone_update_city).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		File taken = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(taken.getParent().endsWith("/DCIM/Camera"));
		taken.getParentFile().mkdirs();
		photo(taken);
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> server.state().map("uploads").size() == 1);
		settle();
		pickPhoto(screen, R.id.card_image);
		screen.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.select_str_tip_date), ShadowToast.getTextOfLatestToast());

		pickDate(screen, R.id.strong_risk_date_text, inDays(-1));
		assertEquals(toast(R.string.select_date_error), ShadowToast.getTextOfLatestToast());
		pickDate(screen, R.id.strong_risk_date_text, inDays(3));
		pickDate(screen, R.id.business_risk_date_text, inDays(10));
		screen.findViewById(R.id.confirm_btn).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChooseInsurActivity.class.getName(), next.getComponent().getClassName());
		SubmitInsurReuquest request = (SubmitInsurReuquest) next.getSerializableExtra("insurCompany");
		assertEquals("certificate_1.jpg", request.getTravelCardUrl());
		assertEquals("certificate_2.jpg", request.getIdCardUrl());
		assertEquals(text(screen, R.id.strong_risk_date_text), request.getTrafficInsurEffecDate());
		assertEquals(text(screen, R.id.business_risk_date_text), request.getBussiInsurEffecDate());
	}
}
