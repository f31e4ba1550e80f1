/*
 * Checks the pickers reached from the violation query form. The city list keeps at most five
 * chosen cities and refuses the same city twice. Changing the city on a record sends a car without
 * a VIN to be completed. The brand and series list offers hot brands and a letter bar, and the
 * help and tip pages are checked too. Each screen is built with open from the Intent the previous
 * screen started, and results are handed back by hand with receiveResult.
 */
package com.dalribex.chexian.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalribex.chexian.Constants;
import com.dalribex.chexian.R;
import com.dalribex.chexian.activity.violation.CarTypeListActivity;
import com.dalribex.chexian.activity.violation.HelpActivity;
import com.dalribex.chexian.activity.violation.IllegalCarInfoActivity;
import com.dalribex.chexian.activity.violation.IllegalCarListActivity;
import com.dalribex.chexian.activity.violation.ProvinceActivity;
import com.dalribex.chexian.activity.violation.ShowTipActivity;
import com.dalribex.chexian.activity.violation.ViolationsActivity;
import com.dalribex.chexian.activity.violation.ViolationsInquiryActivity;
import com.dalribex.chexian.http.request.DBCarListModel;
import com.dalribex.chexian.http.request.DBCarTypeListModel;
import com.dalribex.chexian.http.response.ProvinceModel;
import com.dalribex.chexian.utils.CookieDBManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The query cities, the brand and series, the help and tip pages. */
public class CarPickersTest extends CarTest {

	private ActivityController<ViolationsActivity> form() {
		return open(ViolationsActivity.class, violationTile());
	}

	/**
	 * Each call taps the city field and builds a new ProvinceActivity, because a successful choice
	 * finishes the list it was made in.
	 */
	private static ProvinceActivity cityList(ViolationsActivity form) {
		form.findViewById(R.id.viola_city).performClick();
		return open(ProvinceActivity.class, shadowOf(form).getNextStartedActivity()).get();
	}

	@Test
	public void upToFiveQueryCitiesHotOnesFirstNoneTwice() {
		ActivityController<ViolationsActivity> screen = form();
		ProvinceActivity cities = cityList(screen.get());
		ListView list = cities.findViewById(R.id.provinceList);
		// Position 0 of the list holds the grid of chosen cities and position 1 the hot cities,
		// titled as checked here; that is why chooseCity only searches for provinces from position
		// 2.
		assertEquals("最热城市", ((ProvinceModel) list.getItemAtPosition(1)).getTitil());
		GridView hot = list.getChildAt(1).findViewById(R.id.hot_city_grid);
		assertEquals("北京", ((ProvinceModel) hot.getItemAtPosition(0)).getCityName());
		hot.performItemClick(null, 0, 0);
		// Idling the main looper lets the work queued by the tap run before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cities.isFinishing());

		cities = cityList(screen.get());
		// 北京 is already chosen, so the list refuses it with add_city_exce_tip and stays open; the
		// same list then takes 上海.
		chooseCity(cities, "北京", "北京");
		assertEquals(cities.getString(R.string.add_city_exce_tip), ShadowToast.getTextOfLatestToast());
		assertFalse(cities.isFinishing());
		chooseCity(cities, "上海", "上海");
		chooseCity(cityList(screen.get()), "浙江", "杭州");
		chooseCity(cityList(screen.get()), "江苏", "南京");
		chooseCity(cityList(screen.get()), "湖北", "武汉");
		cities = cityList(screen.get());
		// 北京, 上海, 杭州, 南京 and 武汉 make five cities, so 苏州 as a sixth gets add_city_tip and
		// bufferList stays at five.
		chooseCity(cities, "江苏", "苏州");
		assertEquals(cities.getString(R.string.add_city_tip), ShadowToast.getTextOfLatestToast());
		assertEquals(5, Constants.bufferList.size());
		// Pausing and resuming makes the form reread the chosen cities into areas_text, joined by
		// commas, so five parts are expected.
		screen.pause().resume();
		String chosen = ((TextView) screen.get().findViewById(R.id.areas_text)).getText().toString();
		assertEquals(5, chosen.split(",").length);
		assertTrue(chosen.contains("杭州"));
	}

	@Test
	public void cityNeedingVinSendsCarToBeCompleted() {
		// A local car with a plate, a city and an engine number but no VIN, so choosing a city
		// that needs the VIN must send the car to be completed.
		DBCarListModel car = new DBCarListModel();
		car.setCar_number("京A12345");
		car.setBreakrule_city("'110100'");
		car.setQuerycity("北京");
		car.setEngine_number("EA8812345");
		CookieDBManager.getInstance().saveCarInfo(car);
		IllegalCarListActivity list = open(IllegalCarListActivity.class, violationTile()).get();
		((ListView) list.findViewById(R.id.car_list)).getChildAt(1).findViewById(R.id.illega_line).performClick();
		ViolationsInquiryActivity record = open(ViolationsInquiryActivity.class, shadowOf(list).getNextStartedActivity()).get();
		answered("IllegalQuery", 1);
		record.findViewById(R.id.more_btn).performClick();
		popup().findViewById(R.id.update_city).performClick();
		ProvinceActivity cities = open(ProvinceActivity.class, shadowOf(record).getNextStartedActivity()).get();
		chooseCity(cities, "四川", "成都");

		Intent complete = shadowOf(cities).getNextStartedActivity();
		assertEquals(IllegalCarInfoActivity.class.getName(), complete.getComponent().getClassName());
		assertEquals(3, complete.getFlags());
		IllegalCarInfoActivity form = open(IllegalCarInfoActivity.class, complete).get();
		assertTrue(((TextView) form.findViewById(R.id.areas_text)).getText().toString().contains("成都"));
		// The completion form shows the VIN row and already lists 成都 among its cities.
		assertEquals(View.VISIBLE, form.findViewById(R.id.classno_relative).getVisibility());
		form.findViewById(R.id.areas_text).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cities.isFinishing());
		assertEquals(ProvinceActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void brandAndSeriesFromHotBrandsOrLetterBar() {
		ActivityController<ViolationsActivity> screen = form();
		ViolationsActivity form = screen.get();
		// The request Intent is kept so the brand screen's result can be delivered to the form by
		// hand at the end.
		form.findViewById(R.id.car_type_re_left_text).performClick();
		Intent request = shadowOf(form).getNextStartedActivity();
		CarTypeListActivity brands = open(CarTypeListActivity.class, request).get();
		ListView list = brands.findViewById(R.id.car_type_list);
		GridView hot = list.getChildAt(0).findViewById(R.id.hot_car_type);
		assertEquals(5, hot.getCount());
		hot.performItemClick(null, 3, 0);
		shadowOf(Looper.getMainLooper()).idle();
		ListView series = popup().findViewById(R.id.secon_list);
		assertEquals("朗逸", ((DBCarTypeListModel) series.getItemAtPosition(0)).getBrandName());

		View bar = brands.findViewById(R.id.side_bar);
		// Taking 1.5/26 of the bar's height treats the bar as 26 equal slots and aims at the
		// middle of the second one: with a 520 pixel bar, y is 30, inside the slot from 20 to 40.
		float y = bar.getHeight() * 1.5f / 26;
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, y, 0));
		// The looper is run 100 ms forward so that any delayed scroll from the touch has happened
		// before the first visible row is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		int first = list.getFirstVisiblePosition();
		assertEquals("宝马", ((DBCarTypeListModel) list.getItemAtPosition(first)).getBrandName());
		list.performItemClick(list.getChildAt(0), first, first);
		series = popup().findViewById(R.id.secon_list);
		assertEquals("宝马3系", ((DBCarTypeListModel) series.getItemAtPosition(0)).getBrandName());
		series.performItemClick(null, 0, 0);
		// Choosing a series finishes the brand list with a result; receiveResult passes it to the
		// form, which then shows the series name and makes its logo visible.
		assertTrue(brands.isFinishing());
		shadowOf(form).receiveResult(request, shadowOf(brands).getResultCode(), shadowOf(brands).getResultIntent());
		assertEquals("宝马3系", ((TextView) form.findViewById(R.id.car_type_re_left_text)).getText().toString());
		assertEquals(View.VISIBLE, form.findViewById(R.id.car_type_logo).getVisibility());
	}

	@Test
	public void helpAndTipPages() {
		ViolationsActivity form = form().get();
		TextView faq = form.findViewById(R.id.faq_text);
		Spanned text = (Spanned) faq.getText();
		// The FAQ text carries a clickable span, and calling its first span's onClick does what a
		// tap on it would.
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(faq);
		HelpActivity help = open(HelpActivity.class, shadowOf(form).getNextStartedActivity()).get();
		assertEquals(help.getString(R.string.faq_text), ((TextView) help.findViewById(R.id.nav_titil_text)).getText().toString());
		assertTrue(shadowOf((WebView) help.findViewById(R.id.help_web)).getLastLoadedUrl().endsWith("/help.jsp"));
		// Opened with for=setting, the same help screen is titled use_help instead of faq_text.
		help = open(HelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class).putExtra("for", "setting")).get();
		assertEquals(help.getString(R.string.use_help), ((TextView) help.findViewById(R.id.nav_titil_text)).getText().toString());

		form.findViewById(R.id.engine_tip).performClick();
		ShowTipActivity tip = open(ShowTipActivity.class, shadowOf(form).getNextStartedActivity()).get();
		tip.findViewById(R.id.parent_relative).performClick();
		assertTrue(tip.isFinishing());
	}
}
