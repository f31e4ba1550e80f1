/*
 * Walks the car insurance purchase flow against the stub server: picking an insurer, uploading two
 * photos with two dates, choosing coverages, binding a phone, review, my orders, filling in the
 * insured person and the delivery address, paying through WeChat, and the pay deadline lapsing.
 * Some helpers drive screens as a user would (pickInsurer, pickPhoto, pickDate, quoteIntent,
 * bindScreen, confirmPhone). Others call the app's APIClient directly (call, save, order) to build
 * orders without the screens. The server state holds users, uploads, orders, regions and payments,
 * and the tests read it back through lastOrder and the maps. Each screen is built from the Intent
 * the previous one started.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalribex.chexian.activity.insurance.BoundUserPhoneActivity;
import com.dalribex.chexian.activity.insurance.CertificateUpLoadActivity;
import com.dalribex.chexian.activity.insurance.ChooseInsurActivity;
import com.dalribex.chexian.activity.insurance.CitySelectionActivity;
import com.dalribex.chexian.activity.insurance.CompleteDetailOrderActivity;
import com.dalribex.chexian.activity.insurance.DeliveryAddressActivity;
import com.dalribex.chexian.activity.insurance.DetailsOrderActivity;
import com.dalribex.chexian.activity.insurance.ExamineActivity;
import com.dalribex.chexian.activity.insurance.InsurDetailsActivity;
import com.dalribex.chexian.activity.insurance.InsuredInfoActivity;
import com.dalribex.chexian.activity.insurance.ParityInsurCompanyActivity;
import com.dalribex.chexian.activity.insurance.PayCompleteActivity;
import com.dalribex.chexian.activity.insurance.UserOrderActivity;
import com.dalribex.chexian.base.widget.SelectorDialogBuilder;
import com.dalribex.chexian.base.widget.WheelView;
import com.dalribex.chexian.http.APIClient;
import com.dalribex.chexian.http.request.CertificateUpRequest;
import com.dalribex.chexian.http.request.SubmitInsurReuquest;
import com.dalribex.chexian.http.response.InsurCompanyItem;
import com.dalribex.chexian.http.response.UploadCertificateResponse;
import com.dalribex.chexian.http.response.UserInfoINLogin;
import com.dalribex.chexian.http.response.UserOrderItem;
import com.dalribex.chexian.http.response.UserOrderResponse;
import com.dalribex.chexian.main.MainActivity;
import com.dalribex.chexian.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import stubserver.AccountApi;
import stubserver.InsuranceApi;
import stubserver.Sms;

/**
 * USER and PHONE are the account that signIn creates on the server and saves on the device as the
 * signed-in user.
 */
public class InsuranceTest extends AppTest {
	private static final String USER = "7";
	private static final String PHONE = "13800138000";

	/** Each test starts with no orders and the data file's times. */
	@Before
	public void resetOrders() {
		// The orders map is emptied and the two timings reset, because server state outlives each
		// test. Tests that need a long review or a short pay window set these again after this
		// runs.
		server.state().map("orders").clear();
		server.state().put("reviewSeconds", 0);
		server.state().put("paySeconds", 1800);
	}

	private static JsonObject lastOrder() {
		// Returns the last value the orders map iterates to, or null when it is empty; the tests
		// use it as the order just saved.
		JsonObject last = null;
		for (Object order : server.state().map("orders").values()) {
			last = (JsonObject) order;
		}
		return last;
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String toast(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	private static void click(ListView list, int position) {
		// The row view is built through the adapter and passed with its position, so the item
		// listener gets a real row view; 0 is passed as the row id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, 0);
	}

	/** The insurer list as HomeFragment opens it; picking the first insurer gives the upload screen. */
	private static Intent pickInsurer() {
		ParityInsurCompanyActivity list = start(ParityInsurCompanyActivity.class);
		ListView companies = list.findViewById(R.id.insur_company_listview);
		// Waits until at least three rows are in so that position 2 exists. The upload Intent it
		// starts carries the insurer that homeTileListsInsurersAndOpensUpload checks has company
		// id 101.
		waitFor(() -> companies.getAdapter().getCount() > 2);
		click(companies, 2);
		return waitForStarted(list);
	}

	/** A photo of one colour. */
	private static File photo(File file, java.awt.Color color) throws IOException {
		// A 64 by 48 RGB image filled with a single colour and written as JPEG. A solid fill keeps
		// the centre pixel close to that colour after compression, which shown() reads.
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(color);
		g.fillRect(0, 0, 64, 48);
		ImageIO.write(image, "jpg", file);
		return file;
	}

	/** The colour that the image view shows in its middle. */
	private static int shown(Activity screen, int view) {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) screen.findViewById(view)).getDrawable()).getBitmap();
		// Samples the centre pixel of the view's bitmap; the cast fails if the image view's
		// drawable is not a BitmapDrawable.
		return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
	}

	/** Taps the slot, then the popup's gallery entry, and returns a photo file as the gallery would. */
	private static void pickPhoto(Activity screen, int slot) throws IOException {
		// The upload count before the pick serves twice: as the file name suffix, so each pick
		// writes a new file, and as the baseline the wait below compares with.
		int uploads = server.state().map("uploads").size();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(slot).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.phone_delete_text).performClick();
		// The pick Intent the app started is answered with RESULT_OK and a file URI, as a gallery
		// would answer it.
		Intent pick = shadowOf(screen).getNextStartedActivity();
		File photo = photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + uploads + ".jpg"), java.awt.Color.BLUE);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The upload is done once the server's uploads map has grown; settle then lets the answer
		// reach the screen before the next step.
		waitFor(() -> server.state().map("uploads").size() > uploads);
		settle();
	}

	/** Picks the date in the date dialog that the date view opens. */
	private static void pickDate(Activity screen, int view, Calendar date) {
		screen.findViewById(view).performClick();
		// The dialog is the latest one shown. updateDate followed by the positive button acts like
		// a user's choice, and idling the main looper runs the date callback before the caller
		// reads the view.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Calendar inDays(int days) {
		Calendar date = Calendar.getInstance();
		// Days are added to today's date; inDays(-1) gives yesterday, which the upload test uses
		// to trigger the past-date error.
		date.add(Calendar.DAY_OF_MONTH, days);
		return date;
	}

	/** The upload screen filled in (two photos, both dates) gives the coverage screen's Intent. */
	private static Intent quoteIntent() throws IOException {
		// The upload screen only moves on once both photos and both dates are set;
		// photosAndDatesGoToCoverageChoice checks each missing case.
		CertificateUpLoadActivity screen = start(CertificateUpLoadActivity.class, pickInsurer());
		pickPhoto(screen, R.id.driving_image);
		pickPhoto(screen, R.id.card_text);
		pickDate(screen, R.id.strong_risk_date_text, inDays(3));
		pickDate(screen, R.id.business_risk_date_text, inDays(10));
		screen.findViewById(R.id.confirm_btn).performClick();
		// The Intent is read right after the tap with no wait, since the confirm starts the
		// coverage screen without a server call.
		return shadowOf(screen).getNextStartedActivity();
	}

	/** A user with a bound phone on the server. */
	private static JsonObject account(String id, String phone) {
		JsonObject user = new JsonObject();
		user.addProperty("id", id);
		// The phone goes under the key moblie, as the user records here hold it. The user is
		// stored under its id in the users map, and the same object is returned.
		user.addProperty("moblie", phone);
		server.state().map("users").put(id, user);
		return user;
	}

	/** That user signed in on the device. */
	private static void signIn() {
		// The server record is parsed straight into UserInfoINLogin, so the saved device user has
		// the server user's id and phone.
		Constants.saveUserInfo(new Gson().fromJson(account(USER, PHONE), UserInfoINLogin.class));
	}

	/** The row views of a list with a header, as its adapter makes them. */
	private static View row(ListView list, int index) {
		// The index is offset by the header count, so index 0 is the first data row. The view is
		// made fresh by the adapter, not taken from the screen.
		return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
	}

	private static String rowText(ListView list, int index, int id) {
		return ((TextView) row(list, index).findViewById(id)).getText().toString();
	}

	private static ListView coverages(Activity screen) {
		ListView list = screen.findViewById(R.id.insur_class_listview);
		// Waits until more than two coverage rows are in before the list is used.
		waitFor(() -> list.getAdapter().getCount() > 2);
		return list;
	}

	/** One call of the app's APIClient; returns the server's answer. */
	private static String call(Consumer<AsyncHttpResponseHandler> request) {
		String[] answer = new String[1];
		// The handler overrides only the success callback. A failed call leaves answer null, and
		// waitFor then fails with its timeout. The one-element array lets the anonymous class hand
		// back the result.
		request.accept(new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, String content) {
				answer[0] = content;
			}
		});
		waitFor(() -> answer[0] != null);
		return answer[0];
	}

	private static UserOrderItem save(SubmitInsurReuquest request) {
		String answer = call(handler -> APIClient.saveOrUpdateOrder(request, handler));
		// The saved order comes from data.order in the server's answer, including the id the
		// server assigned.
		return new Gson().fromJson(answer, UserOrderResponse.class).getData().getOrder();
	}

	/** Region codes the server and the device both know: province, city, district. */
	private static void regions() {
		// Each row holds code, parent code, level and name: a province at level 0, its city at
		// level 1 and the city's district at level 2, chained through the parent codes.
		String[][] rows = { { "990000", "0", "0", "海川省" }, { "990100", "990000", "1", "海川市" },
				{ "990102", "990100", "2", "东湖区" } };
		// The app's cars.sqlite must already exist, because it is opened read-write without the
		// create flag. The table is created only when absent, so regions() can run more than once.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication()
				.getDatabasePath("cars.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("create table if not exists weathercitys (cityID integer, cityCode integer, parentCode integer,"
				+ " cityName text, hotOrder integer, isHot integer, isShow integer, cityTempName text, citylevel integer)");
		for (String[] row : rows) {
			db.execSQL("insert into weathercitys (cityCode, parentCode, citylevel, cityName) values (?, ?, ?, ?)", row);
			// The same code and name go into the device table and into the server's regions map,
			// so both sides resolve the address codes to the same names.
			server.state().map("regions").put(row[0], row[3]);
		}
		db.close();
	}

	/** An order of the signed-in user made through the app's client, with its insured person and address when complete. */
	private static UserOrderItem order(boolean complete) throws IOException {
		SubmitInsurReuquest quote = new SubmitInsurReuquest();
		quote.setCompanyId("101");
		quote.setUserId(USER);
		for (int i = 0; i < 2; i++) {
			// Each of the two photos is uploaded through the client. The server's file name
			// becomes the travel card URL for the first and the ID card URL for the second, as the
			// upload screen sets them.
			CertificateUpRequest upload = new CertificateUpRequest();
			upload.setPic(photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p" + i + ".jpg"), java.awt.Color.BLUE));
			String name = new Gson().fromJson(call(handler -> APIClient.uploadImage(upload, handler)),
					UploadCertificateResponse.class).getData().getFileName();
			if (i == 0) {
				quote.setTravelCardUrl(name);
			} else {
				quote.setIdCardUrl(name);
			}
		}
		String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(inDays(5).getTime());
		quote.setBussiInsurEffecDate(day);
		quote.setTrafficInsurEffecDate(day);
		// Both effective dates lie five days ahead. Coverage entries are id:name:value, comma
		// separated; here vehicle damage, third party at 500000 and the waiver.
		quote.setInsurTypesList("1:车辆损失险:1,2:第三者责任险:500000,8:不计免赔险:1");
		// The first save carries no id, so the server creates the order and returns its id; the
		// later saves send that id back to update it.
		UserOrderItem order = save(quote);
		if (complete) {
			// regions() runs before the address is saved, so the province, city and district codes
			// are known on both sides. Insured person and address go in two updates that carry
			// only the id and their own fields.
			regions();
			SubmitInsurReuquest insured = new SubmitInsurReuquest();
			insured.setId(order.getId() + "");
			insured.setInsurName("王小明");
			insured.setInsurIdCard("11010519491231002X");
			save(insured);
			SubmitInsurReuquest address = new SubmitInsurReuquest();
			address.setId(order.getId() + "");
			address.setRecipientName("李四");
			address.setRecipientMobileNo("13900001111");
			address.setFullAddress("湖滨路1号");
			address.setRecipientState("990000");
			address.setRecipientCity("990100");
			address.setRecipientTown("990102");
			order = save(address);
		}
		return order;
	}

	/** My orders as ExamineActivity opens it, with its list once page 1 is in. */
	private static ListView myOrders(UserOrderActivity screen, int rows) {
		ListView list = screen.findViewById(R.id.order_list);
		// Rows are counted through the wrapped adapter, since the header adds one to the outer
		// count; the wait ends only when exactly that many orders are shown.
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == rows);
		return list;
	}

	/** The first order of my orders opened; it is payable, so it opens the order detail. */
	private static DetailsOrderActivity openFirstOrder() {
		ListView list = myOrders(start(UserOrderActivity.class), 1);
		// Position 1 is the first order, just after the header row.
		click(list, 1);
		Intent detail = waitForStarted((Activity) list.getContext());
		assertEquals(DetailsOrderActivity.class.getName(), detail.getComponent().getClassName());
		DetailsOrderActivity screen = start(DetailsOrderActivity.class, detail);
		// The detail screen loads the order itself; waiting for getOrderItem makes its fields
		// readable.
		waitFor(() -> screen.getOrderItem() != null);
		return screen;
	}

	@Test
	public void homeTileListsInsurersAndOpensUpload() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.insur_par_linear).performClick();
		// The tile starts the insurer list without any wait; pickInsurer then builds a list screen
		// of its own.
		Intent list = shadowOf(main).getNextStartedActivity();
		assertEquals(ParityInsurCompanyActivity.class.getName(), list.getComponent().getClassName());
		Intent upload = pickInsurer();
		assertEquals(CertificateUpLoadActivity.class.getName(), upload.getComponent().getClassName());
		// The chosen insurer travels to the upload screen as an InsurCompanyItem under
		// insurCompany.
		assertEquals("101", ((InsurCompanyItem) upload.getSerializableExtra("insurCompany")).getComponyId());
	}

	@Test
	public void photosAndDatesGoToCoverageChoice() throws IOException {
		CertificateUpLoadActivity screen = start(CertificateUpLoadActivity.class, pickInsurer());
		screen.findViewById(R.id.confirm_btn).performClick();
		// Confirming with nothing set gives the tip for the missing driving photo first.
		assertEquals(toast(R.string.upload_driving_tip_text), ShadowToast.getTextOfLatestToast());

		// The camera writes to the file the app names in the camera's folder.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		screen.findViewById(R.id.driving_text).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.phone_update_city).performClick();
		Intent camera = shadowOf(screen).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// No camera runs here. The test writes a red photo at the EXTRA_OUTPUT path itself, making
		// the folder first, then returns RESULT_OK with no data, as a camera that writes to a
		// given file does.
		File taken = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		assertTrue(taken.getParent().endsWith("/DCIM/Camera"));
		taken.getParentFile().mkdirs();
		photo(taken, java.awt.Color.RED);
		int uploads = server.state().map("uploads").size();
		shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
		waitFor(() -> server.state().map("uploads").size() > uploads);
		settle();
		// The second slot gets a blue photo from the gallery, so the colours checked below tell
		// the two slots apart.
		pickPhoto(screen, R.id.card_image);
		// each slot shows its own photo
		assertTrue(Color.red(shown(screen, R.id.driving_image)) > 200);
		assertTrue(Color.blue(shown(screen, R.id.card_image)) > 200);
		screen.findViewById(R.id.confirm_btn).performClick();
		// Both photos without dates give the date tip instead.
		assertEquals(toast(R.string.select_str_tip_date), ShadowToast.getTextOfLatestToast());

		pickDate(screen, R.id.strong_risk_date_text, inDays(-1));
		// A date one day in the past is refused with the date error. Valid dates three and ten
		// days ahead are set next.
		assertEquals(toast(R.string.select_date_error), ShadowToast.getTextOfLatestToast());
		pickDate(screen, R.id.strong_risk_date_text, inDays(3));
		pickDate(screen, R.id.business_risk_date_text, inDays(10));
		screen.findViewById(R.id.confirm_btn).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(ChooseInsurActivity.class.getName(), next.getComponent().getClassName());
		// The coverage screen gets a SubmitInsurReuquest under insurCompany. It carries both
		// uploaded file names, which must be two distinct uploads known to the server, and the two
		// dates exactly as the views show them.
		SubmitInsurReuquest request = (SubmitInsurReuquest) next.getSerializableExtra("insurCompany");
		assertTrue(server.state().map("uploads").containsKey(request.getTravelCardUrl()));
		assertTrue(server.state().map("uploads").containsKey(request.getIdCardUrl()));
		assertFalse(request.getTravelCardUrl().equals(request.getIdCardUrl()));
		assertEquals(text(screen, R.id.strong_risk_date_text), request.getTrafficInsurEffecDate());
		assertEquals(text(screen, R.id.business_risk_date_text), request.getBussiInsurEffecDate());
	}

	@Test
	public void coveragesFollowTheirNeedsAmountsAndDescriptions() throws IOException {
		signIn();
		ChooseInsurActivity screen = start(ChooseInsurActivity.class, quoteIntent());
		ListView list = coverages(screen);
		assertEquals("和信财险推荐方案：保障全面，理赔快捷", text(screen, R.id.insur_tip_text));
		// Row 1, third-party cover, starts at its default amount of 50W.
		assertEquals("50W", rowText(list, 1, R.id.insur_state_text));
		// Dropping the vehicle damage cover drops the glass, scratch and waiver covers that need it.
		row(list, 0).findViewById(R.id.insur_state_text).performClick();
		// Dropping row 0 turns row 7 to not insured. Row 5 then refuses to turn on, with a toast
		// naming the cover it needs.
		assertEquals(toast(R.string.not_insur_text), rowText(list, 7, R.id.insur_state_text));
		row(list, 5).findViewById(R.id.insur_state_text).performClick();
		assertEquals("投保玻璃单独破碎险需先投保车辆损失险", ShadowToast.getTextOfLatestToast());
		// With row 0 back on, tapping row 5 makes it insured.
		row(list, 0).findViewById(R.id.insur_state_text).performClick();
		row(list, 5).findViewById(R.id.insur_state_text).performClick();
		assertEquals(toast(R.string.insur_text), rowText(list, 5, R.id.insur_state_text));

		row(list, 1).findViewById(R.id.insur_state_text).performClick();
		SelectorDialogBuilder amounts = (SelectorDialogBuilder) ShadowDialog.getLatestDialog();
		((WheelView) amounts.getDateWheelView().findViewById(R.id.gender)).setCurrentItem(6);
		amounts.findViewById(R.id.fl_dialog_title_next).performClick();
		assertEquals("100W", rowText(list, 1, R.id.insur_state_text));

		// Tapping the coverage name opens its description screen, which is built from the started
		// Intent.
		row(list, 1).findViewById(R.id.insur_class_text).performClick();
		Intent about = shadowOf(screen).getNextStartedActivity();
		InsurDetailsActivity details = start(InsurDetailsActivity.class, about);
		assertEquals("第三者责任险", text(details, R.id.insur_title_text));
		assertEquals("意外事故致使第三者人身伤亡或财产损失的赔偿", text(details, R.id.insur_project_text));

		screen.findViewById(R.id.confirm_btn).performClick();
		waitForStarted(screen);
		JsonObject order = lastOrder();
		// The saved order's lines must hold id 2 at 1000000, the 100W chosen above, and id 6 at 1,
		// the glass cover turned back on.
		assertTrue(order.get("_lines").toString().contains("\"id\":2,\"name\":\"第三者责任险\",\"value\":\"1000000\""));
		assertTrue(order.get("_lines").toString().contains("\"id\":6,\"name\":\"玻璃单独破碎险\",\"value\":\"1\""));
	}

	@Test
	public void submittedQuoteIsUnderReviewWithCustomerService() throws IOException {
		signIn();
		// A signed-in user with a bound phone goes straight from confirm to the review screen.
		ChooseInsurActivity choose = start(ChooseInsurActivity.class, quoteIntent());
		coverages(choose);
		choose.findViewById(R.id.confirm_btn).performClick();
		Intent next = waitForStarted(choose);
		assertEquals(ExamineActivity.class.getName(), next.getComponent().getClassName());
		ExamineActivity review = start(ExamineActivity.class, next);
		assertEquals("您的投保资料已提交，保险公司正在审核报价", text(review, R.id.order_state_text));

		review.findViewById(R.id.cu_service_btn).performClick();
		PopupWindow service = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// Choosing online service closes the popup. The phone entry of the same popup then starts
		// a dial Intent for the service number.
		service.getContentView().findViewById(R.id.on_line_linear).performClick();
		assertFalse(service.isShowing());
		review.findViewById(R.id.cu_service).performClick();
		service.getContentView().findViewById(R.id.service_phone_linear).performClick();
		Intent dial = shadowOf(review).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		review.findViewById(R.id.nav_back_btn).performClick();
		// Back from the review screen opens my orders, not the coverage screen.
		assertEquals(UserOrderActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
	}

	/** The bind screen that the coverage screen opens on confirm, for a user without a phone. */
	private static BoundUserPhoneActivity bindScreen(ChooseInsurActivity choose) {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		coverages(choose);
		choose.findViewById(R.id.confirm_btn).performClick();
		// The tests using this have no user with a phone signed in, so confirm starts the bind
		// screen instead of submitting.
		Intent next = shadowOf(choose).getNextStartedActivity();
		assertEquals(BoundUserPhoneActivity.class.getName(), next.getComponent().getClassName());
		return start(BoundUserPhoneActivity.class, next);
	}

	/** Asks for the phone's code, confirms with it and waits for the screen to close with result 1. */
	private static void confirmPhone(BoundUserPhoneActivity bind, String phone) {
		((TextView) bind.findViewById(R.id.phone_edit)).setText(phone);
		bind.findViewById(R.id.ver_code_btn).performClick();
		// The code is read from Sms.lastCode only after the send toast shows the request was
		// answered.
		waitFor(() -> toast(R.string.code_send_tip).equals(ShadowToast.getTextOfLatestToast()));
		((TextView) bind.findViewById(R.id.ver_code_edit)).setText(Sms.lastCode(phone));
		bind.findViewById(R.id.confirm_btn).performClick();
		waitFor(bind::isFinishing);
		// The screen finishes itself, with result code 1 on a successful bind.
		assertEquals(1, shadowOf(bind).getResultCode());
	}

	@Test
	public void userWithoutPhoneVerifiesItThenSubmits() throws IOException {
		// The account exists on the server with this phone but is not signed in, so binding that
		// phone signs the device in as user 42.
		account("42", "13912345678");
		ActivityController<ChooseInsurActivity> choose = Robolectric.buildActivity(ChooseInsurActivity.class, quoteIntent()).setup();
		BoundUserPhoneActivity bind = bindScreen(choose.get());
		((TextView) bind.findViewById(R.id.phone_edit)).setText("12912345678");
		bind.findViewById(R.id.ver_code_btn).performClick();
		// A number starting 129 is refused as a phone, and a two-digit code as a code, each with
		// its own toast, before the valid bind.
		assertEquals(toast(R.string.phone_input_error), ShadowToast.getTextOfLatestToast());
		((TextView) bind.findViewById(R.id.ver_code_edit)).setText("12");
		bind.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.input_code_tip_text), ShadowToast.getTextOfLatestToast());
		confirmPhone(bind, "13912345678");
		assertEquals("42", Constants.getUserInfo().getId());

		// Pause and resume run the coverage screen's resume step again before the second confirm;
		// the submitted order then carries user 42.
		choose.pause().resume();
		choose.get().findViewById(R.id.confirm_btn).performClick();
		assertEquals(ExamineActivity.class.getName(), waitForStarted(choose.get()).getComponent().getClassName());
		assertEquals("42", lastOrder().get("_userId").getAsString());
	}

	@Test
	public void newPhoneIsSignedInWithOneConfirm() throws IOException {
		BoundUserPhoneActivity bind = bindScreen(start(ChooseInsurActivity.class, quoteIntent()));
		// No account has this phone, so the bind creates one on the server. The device's user must
		// be that account, looked up by phone.
		confirmPhone(bind, "13712345678");
		assertEquals(toast(R.string.bingd_success_text), ShadowToast.getTextOfLatestToast());
		assertEquals(AccountApi.userByPhone(server.state(), "13712345678").get("id").getAsString(),
				Constants.getUserInfo().getId());
	}

	@Test
	public void myOrdersComeInPagesAndShowTheReviewEnding() throws IOException {
		signIn();
		// With an hour of review, all eleven orders stay in review. Removing the answered count
		// lets the wait below count this screen's page calls from zero.
		server.state().put("reviewSeconds", 3600);
		for (int i = 0; i < 11; i++) {
			order(false);
		}
		server.state().map("answered").remove("getOrderPageFromUser");
		UserOrderActivity screen = start(UserOrderActivity.class);
		// onCreate and onResume each ask for page 1: both answers are in before page 2 is asked.
		waitFor(() -> Integer.valueOf(2).equals(server.state().map("answered").get("getOrderPageFromUser")));
		settle();
		ListView list = myOrders(screen, 10);
		// Page 1 holds ten orders. Tapping the view at the adapter's last position asks for page
		// 2, which brings the eleventh order.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
		myOrders(screen, 11);
		assertEquals("审核中", rowText(list, 0, R.id.bid_status_text));
		click(list, 1);
		Intent review = shadowOf(screen).getNextStartedActivity();
		assertEquals(ExamineActivity.class.getName(), review.getComponent().getClassName());
		// An order under review opens the review screen with code ok.
		assertEquals("ok", review.getStringExtra("code"));

		// With review set to 0 the same orders read as awaiting payment, and the first shows
		// 4863.18 to pay.
		server.state().put("reviewSeconds", 0);
		ListView again = myOrders(start(UserOrderActivity.class), 10);
		assertEquals("待支付", rowText(again, 0, R.id.bid_status_text));
		assertEquals("4863.18", rowText(again, 0, R.id.pay_price_text));
		click(again, 1);
		assertEquals(DetailsOrderActivity.class.getName(),
				shadowOf((Activity) again.getContext()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void insuredPersonAndAddressCompleteTheOrder() throws IOException {
		signIn();
		order(false);
		DetailsOrderActivity detail = openFirstOrder();
		assertEquals("4863.18", text(detail, R.id.money_text));
		// Paying before the insured person is set is refused with the insured-info toast.
		detail.findViewById(R.id.once_pay_btn).performClick();
		assertEquals(toast(R.string.insur_user_info_text), ShadowToast.getTextOfLatestToast());

		detail.findViewById(R.id.insur_pro_relative).performClick();
		Intent edit = shadowOf(detail).getNextStartedActivity();
		InsuredInfoActivity insured = start(InsuredInfoActivity.class, edit);
		((TextView) insured.findViewById(R.id.insured_edit)).setText("王");
		insured.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.input_insur_name_error), ShadowToast.getTextOfLatestToast());
		((TextView) insured.findViewById(R.id.insured_edit)).setText("王小明");
		((TextView) insured.findViewById(R.id.card_edit)).setText("1101051949123100");
		insured.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.input_insur_carid_error), ShadowToast.getTextOfLatestToast());
		((TextView) insured.findViewById(R.id.card_edit)).setText("11010519491231002X");
		insured.findViewById(R.id.confirm_btn).performClick();
		waitFor(insured::isFinishing);
		// The edit screen's result is handed to the detail screen by hand, since two activities
		// built apart share no result path; the detail then shows the name.
		shadowOf(detail).receiveResult(edit, shadowOf(insured).getResultCode(), shadowOf(insured).getResultIntent());
		waitFor(() -> "王小明".equals(text(detail, R.id.insur_prorect_name)));

		regions();
		detail.findViewById(R.id.address_relative).performClick();
		edit = shadowOf(detail).getNextStartedActivity();
		DeliveryAddressActivity address = start(DeliveryAddressActivity.class, edit);
		((TextView) address.findViewById(R.id.add_name_edit)).setText("李四");
		((TextView) address.findViewById(R.id.add_phone_edit)).setText("1390000111");
		address.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.input_address_phone_error_hint), ShadowToast.getTextOfLatestToast());
		((TextView) address.findViewById(R.id.add_phone_edit)).setText("13900001111");
		((TextView) address.findViewById(R.id.add_delive_edit)).setText("湖滨路1号");
		address.findViewById(R.id.confirm_btn).performClick();
		assertEquals(toast(R.string.selection_city_tip), ShadowToast.getTextOfLatestToast());

		address.findViewById(R.id.add_prvon_text).performClick();
		Intent pick = shadowOf(address).getNextStartedActivity();
		CitySelectionActivity cities = start(CitySelectionActivity.class, pick);
		ListView provinces = cities.findViewById(R.id.my_list);
		// The last province row is tapped; the asserted text shows it is the province added by
		// regions(). The popup's child list is tapped twice at position 0, for the city and then
		// the district, and the picker returns result code 3.
		click(provinces, provinces.getAdapter().getCount() - 1);
		ListView children = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.secon_list);
		click(children, 0);
		click(children, 0);
		assertEquals(3, shadowOf(cities).getResultCode());
		shadowOf(address).receiveResult(pick, 3, shadowOf(cities).getResultIntent());
		assertEquals("海川省海川市东湖区", text(address, R.id.add_prvon_text));
		address.findViewById(R.id.confirm_btn).performClick();
		waitFor(address::isFinishing);
		shadowOf(detail).receiveResult(edit, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
		// The detail joins the region names with the street and shows the recipient's phone apart.
		waitFor(() -> "海川省海川市东湖区湖滨路1号".equals(text(detail, R.id.address_text)));
		assertEquals("13900001111", text(detail, R.id.address_phone_text));
	}

	@Test
	public void payingAnswersUnpaidUntilWeChatPays() throws IOException {
		signIn();
		order(true);
		DetailsOrderActivity detail = openFirstOrder();
		// Pointing the client at port 1 makes the pay call fail. The network error toast must
		// appear and the loading dialog must be dismissed.
		System.setProperty(APIClient.SERVER_PROPERTY, "http://127.0.0.1:1");
		try {
			detail.findViewById(R.id.once_pay_btn).performClick();
			waitFor(() -> toast(R.string.net_error_text).equals(ShadowToast.getTextOfLatestToast()));
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty(APIClient.SERVER_PROPERTY, server.url());
		}

		detail.findViewById(R.id.once_pay_btn).performClick();
		Intent wechat = waitForStarted(detail);
		assertEquals(WXPayEntryActivity.class.getName(), wechat.getComponent().getClassName());
		// With payAnswer at its default the WeChat entry reports the payment unfinished, and the
		// detail starts no further screen.
		start(WXPayEntryActivity.class, wechat);
		assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
		settle();
		assertNull(shadowOf(detail).getNextStartedActivity());

		// payAnswer 0 is set only around this tap and put back to -1 in finally, so later tests
		// again get the unfinished answer.
		WXAPIFactory.payAnswer = 0;
		try {
			detail.findViewById(R.id.once_pay_btn).performClick();
			wechat = waitForStarted(detail);
		} finally {
			WXAPIFactory.payAnswer = -1;
		}
		// The last key of the payments map is the prepay id this tap created. InsuranceApi.paid
		// marks it paid on the server before the entry screen reports back.
		String prepay = null;
		for (Object id : server.state().map("payments").keySet()) {
			prepay = id.toString();
		}
		InsuranceApi.paid(server.state(), prepay);
		start(WXPayEntryActivity.class, wechat);
		Intent done = waitForStarted(detail);
		assertEquals(PayCompleteActivity.class.getName(), done.getComponent().getClassName());
		PayCompleteActivity complete = start(PayCompleteActivity.class, done);
		complete.findViewById(R.id.view_detail_btn).performClick();
		Intent policy = waitForStarted(complete);
		// The completed order carries status 2 into the policy screen.
		assertEquals(2, ((UserOrderItem) policy.getSerializableExtra("order_item")).getOrderStatus());
		CompleteDetailOrderActivity shown = start(CompleteDetailOrderActivity.class, policy);
		assertEquals("950.00", text(shown, R.id.strong_risk_text));
		assertEquals("4014.65", text(shown, R.id.business_risks_id));
		assertEquals("王小明", text(shown, R.id.insur_name));
		// screenText joins the shown texts one a line, so the coverage name with its amount and
		// its price sit on adjacent lines.
		assertTrue(screenText(shown.findViewById(R.id.insur_list_linear)).contains("第三者责任险(50W)\n1631.00"));

		// My orders now lists the order as paid, and tapping it opens the completed detail.
		ListView orders = myOrders(start(UserOrderActivity.class), 1);
		assertEquals("已支付", rowText(orders, 0, R.id.bid_status_text));
		click(orders, 1);
		assertEquals(CompleteDetailOrderActivity.class.getName(),
				shadowOf((Activity) orders.getContext()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void timeToPayCountsDownThenTheOrderLapses() throws IOException {
		signIn();
		server.state().put("paySeconds", 3);
		order(true);
		DetailsOrderActivity detail = openFirstOrder();
		// A three-second pay window shows a countdown starting 00:00:0, with the pay button
		// enabled.
		assertTrue(text(detail, R.id.effective_time).startsWith("00:00:0"));
		assertTrue(detail.findViewById(R.id.once_pay_btn).isEnabled());
		// Moving the main looper on four seconds runs the countdown past zero: the expired text
		// shows and pay is disabled.
		ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
		assertEquals("支付时间已经失效!", text(detail, R.id.effective_time));
		assertFalse(detail.findViewById(R.id.once_pay_btn).isEnabled());

		// The server's own deadline _payUntil is in real time, so the test waits for the clock to
		// pass it before the list can show the order as expired.
		long payUntil = lastOrder().get("_payUntil").getAsLong();
		waitFor(() -> System.currentTimeMillis() > payUntil);
		ListView orders = myOrders(start(UserOrderActivity.class), 1);
		assertEquals("已过期", rowText(orders, 0, R.id.bid_status_text));
		// The lapsed order, still first in the list, opens the detail, which shows the expired
		// state with pay disabled.
		DetailsOrderActivity lapsed = openFirstOrder();
		assertEquals("支付时间已经失效!", text(lapsed, R.id.effective_time));
		assertFalse(lapsed.findViewById(R.id.once_pay_btn).isEnabled());
	}
}
