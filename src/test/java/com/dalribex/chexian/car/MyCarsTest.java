/*
 * Covers the signed-in user's cars on two sides: the local database, read through CookieDBManager,
 * and the stub server's cars map. The tests cover the list synced from the server with each car's
 * totals and links, and adding, editing and deleting a car. They also cover removing a query city,
 * querying a saved car, a car the server no longer has, setting the insurer and purchase date, and
 * uploading a licence photo. Local rows are written and read directly and server cars are seeded
 * with serverCar. Each step waits on the server's call counters through answered before either
 * side is checked.
 */
package com.dalribex.chexian.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.login.UploadActivity;
import com.dalribex.chexian.activity.violation.AddCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.activity.violation.InsuranceCompanyActivity;
import com.dalribex.chexian.activity.violation.InsuranceCompanyListActivity;
import com.dalribex.chexian.activity.violation.ProvinceActivity;
import com.dalribex.chexian.activity.violation.ViolationsInquiryActivity;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.utils.CookieDBManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My cars, adding and editing them, their insurer and licence. */
public class MyCarsTest extends CarTest {

	/**
	 * Rows come back newest first by CarSysID, so get(0) is the row saved last.
	 */
	private static List<DBCarListModel> localCars() {
		return CookieDBManager.getInstance().getCarInfo("select * from cartable order by CarSysID desc", null);
	}

	/**
	 * A serverId of 0 leaves the row without a server id; the first test shows that the sync then
	 * gives the row the id of the matching server car.
	 */
	private static void localCar(String plate, int serverId, String engineNo) {
		DBCarListModel car = new DBCarListModel();
		car.setCarID(serverId);
		car.setCar_number(plate);
		car.setBreakrule_city("'110100'");
		car.setQuerycity("北京");
		car.setEngine_number(engineNo);
		car.setCartype("02");
		CookieDBManager.getInstance().saveCarInfo(car);
	}

	/** The car list from the home tile, after its sync, and the row of the plate. */
	private ActivityController<IllegalCarListActivity> carList() {
		// The call count is read before opening, so the wait is for this list's own sync: with one
		// findMyCarList already answered, it waits for the second.
		int synced = calls("findMyCarList");
		ActivityController<IllegalCarListActivity> list = open(IllegalCarListActivity.class, violationTile());
		answered("findMyCarList", synced + 1);
		return list;
	}

	/**
	 * Only the rows the ListView has laid out are searched, so the plate's row must be on screen.
	 */
	private static android.view.View row(Activity list, String plate) {
		ListView rows = list.findViewById(R.id.car_list);
		for (int i = 0; i < rows.getChildCount(); i++)
			if (screenText(rows.getChildAt(i)).contains(plate))
				return rows.getChildAt(i);
		throw new AssertionError("no row " + plate);
	}

	/**
	 * Returns the Intent the click started, or null when it started none.
	 */
	private static Intent tap(Activity screen, android.view.View view) {
		view.performClick();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void myCarsAreSyncedFromServerWithTotalsAndOpenTheirScreens() {
		signIn();
		serverCar("京A12345", "'110100','310100'", "EA8812345", null);
		serverCar("粤B88888", "'440300'", "G4FG567890", "LHGCM5650D2054321");
		// The local copy of 京A12345 has no server id and no engine number; after the sync, the two
		// server cars give two local rows, not three.
		localCar("京A12345", 0, null);
		IllegalCarListActivity list = carList().get();
		assertEquals(2, localCars().size());
		android.view.View beijing = row(list, "京A12345");
		assertEquals("4", ((TextView) beijing.findViewById(R.id.untreated_text)).getText().toString());
		assertEquals("5", ((TextView) beijing.findViewById(R.id.buckle_text)).getText().toString());
		assertEquals("700", ((TextView) beijing.findViewById(R.id.yuan_text)).getText().toString());
		// Each row shows its own plate's totals; the second car's untreated count differs from the
		// first's.
		assertEquals("1", ((TextView) row(list, "粤B88888").findViewById(R.id.untreated_text)).getText().toString());

		Intent car = tap(list, beijing.findViewById(R.id.car_info));
		assertEquals(IllegalCarInfoActivity.class.getName(), car.getComponent().getClassName());
		Intent record = tap(list, beijing.findViewById(R.id.illega_line));
		assertEquals(ViolationsInquiryActivity.class.getName(), record.getComponent().getClassName());
		assertEquals(1, record.getFlags());
		Intent insurer = tap(list, beijing.findViewById(R.id.insur_linear));
		assertEquals(InsuranceCompanyActivity.class.getName(), insurer.getComponent().getClassName());
		Intent licence = tap(list, beijing.findViewById(R.id.auth_btn));
		assertEquals(UploadActivity.class.getName(), licence.getComponent().getClassName());
		DBCarListModel sent = (DBCarListModel) licence.getSerializableExtra("recomment");
		// The local row sent to the licence screen now carries the server car's id, which the sync
		// filled in.
		assertEquals(((JsonObject) serverCars().get(0)).get("id").getAsInt(), sent.getCarID());
	}

	/** The new-car form of a signed-in user, once the location is known. */
	private static ActivityController<AddCarInfoActivity> newCarForm() {
		signIn();
		// Starting MainActivity and waiting for a location means the form opens with the location
		// already known.
		start(MainActivity.class);
		waitFor(() -> Constants.getLocation() != null);
		return open(AddCarInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddCarInfoActivity.class));
	}

	/** Chooses one more query city from the form. */
	private static void addCity(ActivityController<AddCarInfoActivity> adding, String province, String city) {
		adding.get().findViewById(R.id.areas_text).performClick();
		chooseCity(open(ProvinceActivity.class, shadowOf(adding.get()).getNextStartedActivity()).get(), province, city);
		// Pausing and resuming the form makes it reload the chosen cities.
		adding.pause().resume();
	}

	@Test
	public void carIsAddedEditedAndDeletedWithoutQuery() {
		ActivityController<AddCarInfoActivity> adding = newCarForm();
		AddCarInfoActivity form = adding.get();
		// The abbreviation field opens a grid popup; grid position 18 is the prefix the server
		// later stores at the start of 粤B88888.
		form.findViewById(R.id.abbreviation).performClick();
		((GridView) popup().findViewById(R.id.abb_gridview)).performItemClick(null, 18, 0);
		// The lowercase b typed here is stored upper-case on the server.
		type(form, R.id.input_num, "b88888");
		addCity(adding, "广东", "深圳");
		type(form, R.id.engineno_edit, "G4FG567890");
		form.findViewById(R.id.query_btn).performClick();
		// The chosen city makes the VIN required, so the first query only raises class_no_hint;
		// updateCarInfo is first answered only after the VIN is typed.
		assertEquals(form.getString(R.string.class_no_hint), ShadowToast.getTextOfLatestToast());
		type(form, R.id.classno_edit, "LHGCM5650D2054321");
		form.findViewById(R.id.query_btn).performClick();
		answered("updateCarInfo", 1);
		assertTrue(form.isFinishing());
		JsonObject car = (JsonObject) serverCars().get(0);
		assertEquals("粤B88888", car.get("carNo").getAsString());
		assertEquals("'440300'", car.get("illegalArea").getAsString());
		// The new local row takes the id the server gave the car.
		assertEquals(car.get("id").getAsInt(), localCars().get(0).getCarID());

		// My cars (the Intent RecommentActivity sends): the row opens the car for editing.
		Intent myCars = new Intent(RuntimeEnvironment.getApplication(), IllegalCarListActivity.class)
				.putExtra("key", "my_car").setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		IllegalCarListActivity list = open(IllegalCarListActivity.class, myCars).get();
		answered("findMyCarList", 1);
		Intent edit = tap(list, row(list, "粤B88888").findViewById(R.id.car_info));
		assertEquals(AddCarInfoActivity.class.getName(), edit.getComponent().getClassName());
		form = open(AddCarInfoActivity.class, edit).get();
		type(form, R.id.engineno_edit, "G4FG000001");
		form.findViewById(R.id.query_btn).performClick();
		// Editing sends a second updateCarInfo for the same car: the server still keeps one car,
		// and the JsonObject fetched earlier shows the new engine number, so the server changed
		// that car in place.
		answered("updateCarInfo", 2);
		assertEquals(1, serverCars().size());
		assertEquals("G4FG000001", car.get("engineNo").getAsString());

		form = open(AddCarInfoActivity.class, edit).get();
		form.findViewById(R.id.delete_text).performClick();
		// Deleting asks first; the confirm button of the latest dialog sends deleteMyCarForUserId,
		// after which the car is gone on both sides and the form closes.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_text).performClick();
		answered("deleteMyCarForUserId", 1);
		assertTrue(form.isFinishing());
		assertTrue(serverCars().isEmpty());
		assertTrue(localCars().isEmpty());
	}

	@Test
	public void removedCityNoLongerAsksForItsNumber() {
		ActivityController<AddCarInfoActivity> adding = newCarForm();
		AddCarInfoActivity form = adding.get();
		type(form, R.id.input_num, "S88888");
		addCity(adding, "广东", "东莞");
		addCity(adding, "浙江", "宁波");
		// 宁波 needs the VIN; it is removed in the chosen cities' grid
		form.findViewById(R.id.areas_text).performClick();
		ProvinceActivity cities = open(ProvinceActivity.class, shadowOf(form).getNextStartedActivity()).get();
		GridView chosen = ((ListView) cities.findViewById(R.id.provinceList)).getChildAt(0).findViewById(R.id.hot_city_grid);
		// Child 1 of the chosen-cities grid is 宁波, the second city added, and its del_btn drops
		// it.
		chosen.getChildAt(1).findViewById(R.id.del_btn).performClick();
		adding.pause().resume();
		assertEquals("东莞", ((TextView) form.findViewById(R.id.areas_text)).getText().toString());
		// With only 东莞 left, the query saves without a VIN, and the server stores just that city's
		// code.
		form.findViewById(R.id.query_btn).performClick();
		answered("updateCarInfo", 1);
		assertTrue(form.isFinishing());
		assertEquals("'441900'", ((JsonObject) serverCars().get(0)).get("illegalArea").getAsString());
	}

	@Test
	public void savedCarIsEditedAndQueriedAgain() {
		signIn();
		// A saved car whose engine number EA88 draws an error answer from the query; the local row
		// has no server id yet.
		localCar("京A12345", 0, "EA88");
		IllegalCarListActivity list = carList().get();
		IllegalCarInfoActivity form = open(IllegalCarInfoActivity.class,
				tap(list, row(list, "京A12345").findViewById(R.id.car_info))).get();
		// The plate field shows the plate without its province prefix.
		assertEquals("A12345", ((TextView) form.findViewById(R.id.input_num)).getText().toString());
		form.findViewById(R.id.query_btn).performClick();
		answered("IllegalQuery", 1);
		// An error answer has no data: the query's catch says so and no record opens.
		assertEquals("数据异常，请稍后重试", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(form).getNextStartedActivity());
		type(form, R.id.engineno_edit, "EA8812345");
		form.findViewById(R.id.query_btn).performClick();
		answered("IllegalQuery", 2);
		// No server car was seeded, yet one exists now: the query flow put the saved car on the
		// server, and the record Intent carries its id.
		int id = ((JsonObject) serverCars().get(0)).get("id").getAsInt();
		Intent record = shadowOf(form).getNextStartedActivity();
		assertEquals(ViolationsInquiryActivity.class.getName(), record.getComponent().getClassName());
		assertEquals(1, record.getFlags());
		DBCarListModel car = (DBCarListModel) record.getSerializableExtra("car_info");
		assertEquals(id, car.getCarID());
		// The record's car carries the query's count, and the local row keeps the corrected engine
		// number.
		assertEquals("3", car.getIllegalCount());
		assertEquals("EA8812345", localCars().get(0).getEngine_number());
	}

	@Test
	public void carGoneFromTheServerIsToldAndTheFormFreed() {
		signIn();
		// Server id 999 names no car, since freshCars empties the server's cars, so the query's
		// updateCarInfo is refused with 车辆不存在.
		localCar("京A54321", 999, "EA8812345");
		IllegalCarListActivity list = carList().get();
		IllegalCarInfoActivity form = open(IllegalCarInfoActivity.class,
				tap(list, row(list, "京A54321").findViewById(R.id.car_info))).get();
		form.findViewById(R.id.query_btn).performClick();
		answered("updateCarInfo", 1);
		assertEquals("车辆不存在", ShadowToast.getTextOfLatestToast());
		// The refusal also dismisses the latest dialog, which leaves the form usable.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void insurerAndPurchaseDateAreSetOnCar() {
		signIn();
		JsonObject car = serverCar("京A12345", "'110100'", "EA8812345", null);
		localCar("京A12345", car.get("id").getAsInt(), "EA8812345");
		IllegalCarListActivity list = carList().get();
		InsuranceCompanyActivity form = open(InsuranceCompanyActivity.class,
				tap(list, row(list, "京A12345").findViewById(R.id.insur_linear))).get();
		form.findViewById(R.id.insure_add).performClick();
		// Saving before an insurer is chosen only shows select_insur_comp_tip.
		assertEquals(form.getString(R.string.select_insur_comp_tip), ShadowToast.getTextOfLatestToast());

		Intent choose = tap(form, form.findViewById(R.id.insur_info));
		InsuranceCompanyListActivity insurers = open(InsuranceCompanyListActivity.class, choose).get();
		ListView rows = insurers.findViewById(R.id.company_list);
		assertEquals("平安车险", ((TextView) rows.getChildAt(1).findViewById(R.id.com_text)).getText().toString());
		// Row 1 is the insurer picked; choosing it finishes the list with a result, which
		// receiveResult passes to the form.
		rows.performItemClick(rows.getChildAt(1), 1, 1);
		assertTrue(insurers.isFinishing());
		shadowOf(form).receiveResult(choose, shadowOf(insurers).getResultCode(), shadowOf(insurers).getResultIntent());
		form.findViewById(R.id.buy_date).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate takes a zero-based month, so 4 appears as 05 in the date field.
		date.updateDate(2016, 4, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2016-05-20", ((TextView) form.findViewById(R.id.buy_date)).getText().toString());
		form.findViewById(R.id.insure_add).performClick();
		answered("updateCarInsurance", 1);
		assertEquals(form.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
		// Row 1's insurer is stored with id 2 both on the server and in the local row, and the
		// purchase date is stored on both as well.
		assertEquals(2, car.get("insurCompId").getAsInt());
		assertEquals("2016-05-20", car.get("insuranceDate").getAsString());
		assertEquals(2, localCars().get(0).getInsuranceID());
		assertEquals("2016-05-20", localCars().get(0).getBuyDate());
	}

	@Test
	public void licencePhotoFromGalleryPutsCarUnderReview() throws Exception {
		signIn();
		JsonObject car = serverCar("京A12345", "'110100'", "EA8812345", null);
		localCar("京A12345", car.get("id").getAsInt(), "EA8812345");
		ActivityController<IllegalCarListActivity> cars = carList();
		IllegalCarListActivity list = cars.get();
		// A server car with auditFlag 0 shows not_auth_text on its licence button.
		assertEquals(list.getString(R.string.not_auth_text), ((TextView) row(list, "京A12345").findViewById(R.id.auth_btn)).getText().toString());
		UploadActivity upload = open(UploadActivity.class, tap(list, row(list, "京A12345").findViewById(R.id.auth_btn))).get();
		upload.findViewById(R.id.btn_uped).performClick();
		// The popup's phone_delete_text entry starts the gallery pick, an ACTION_GET_CONTENT for
		// images.
		popup().findViewById(R.id.phone_delete_text).performClick();
		Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		// A blank 60 by 40 JPEG made with AWT is registered behind a content URI, so returning
		// that URI as the pick's result gives the screen real image bytes to upload.
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
		java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "jpg", jpeg);
		android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
		shadowOf(upload.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		answered("upLoadDriving", 1);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		assertEquals(1, car.get("auditFlag").getAsInt());
		String path = car.get("licenseImage").getAsString();
		// The licence path begins with files/, and the stub's file store is keyed by the rest of
		// it; a non-empty file shows the image arrived.
		assertTrue(server.state().file(path.substring("files/".length())).length > 0);

		// Resuming the list makes it sync again, and after the second findMyCarList the car under
		// review shows auth_ing.
		cars.pause().resume();
		answered("findMyCarList", 2);
		assertEquals(list.getString(R.string.auth_ing), ((TextView) row(list, "京A12345").findViewById(R.id.auth_btn)).getText().toString());
	}
}
