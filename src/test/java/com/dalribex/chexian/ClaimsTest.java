/*
 * Drives the claims screens end to end against the stub server. claims() walks from the launcher
 * through the home screen to the claims page. next() follows each started Intent into a freshly
 * built activity, and dialled() checks the dial Intent that a report popup sends. One test checks
 * the accident report's insurer list and the numbers it dials; the other checks that the guide
 * opens one section at a time. Every screen is built by hand from the Intent its predecessor
 * started, since Robolectric only records a start.
 */
package com.dalribex.chexian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalribex.chexian.activity.login.InsurlisActivity;
import com.dalribex.chexian.activity.login.PoliceActivity;
import com.dalribex.chexian.activity.login.WelcomActivity;
import com.dalribex.chexian.activity.main.InsurClaimsActivity;
import com.dalribex.chexian.main.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Claims from the home tile: the accident report (PoliceActivity) and the accident-type guide. */
public class ClaimsTest extends AppTest {

	/**
	 * Waits for the activity's next started Intent, asserts that it names the expected screen
	 * class, then builds that screen from the same Intent so its extras reach it.
	 */
	private static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = waitForStarted(from);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	/** From the launcher, which brings the insurers into the local table, to the claims page. */
	private static InsurClaimsActivity claims() {
		// The answered map is cleared before the launcher starts, so the wait below matches this
		// run's getInsurComp answer and not one left by an earlier test.
		server.state().put("startupAd", false);
		server.state().map("answered").clear();
		Intent toMain = waitForStarted(start(WelcomActivity.class));
		// The launcher's Intent to the main screen can come before the insurers are stored. The
		// test therefore also waits for the server to have answered getInsurComp, then settles so
		// that answer is handled before the main screen is built.
		waitFor(() -> server.state().map("answered").containsKey("getInsurComp"));
		settle();
		MainActivity main = start(MainActivity.class, toMain);
		main.findViewById(R.id.insur_claims_linear).performClick();
		return next(main, InsurClaimsActivity.class);
	}

	/** Dials what the report popup shows when its number is tapped. */
	private static String dialled(PoliceActivity police) {
		// The popup is the latest one the application shadow saw; the assertion fails if the tap
		// left no popup showing.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		TextView number = popup.getContentView().findViewById(R.id.delete_text);
		number.performClick();
		Intent dial = waitForStarted(police);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI must be exactly tel: plus the popup's number text, so the returned text is
		// what was dialled.
		assertEquals("tel:" + number.getText(), dial.getDataString());
		return number.getText().toString();
	}

	@Test
	public void accidentReportDialsInsurersAndEmergencyNumbers() {
		InsurClaimsActivity claims = claims();
		claims.findViewById(R.id.query_btn).performClick();
		PoliceActivity police = next(claims, PoliceActivity.class);
		ListView list = police.findViewById(R.id.mylistview);
		assertEquals("人保财险\n平安车险\n太平洋车险\n中华联合\n大地保险\n阳光车险\n", screenText(list));
		// Position 1 is the second row, the second insurer in the list asserted above.
		list.performItemClick(null, 1, 1);
		assertEquals("95511", dialled(police));
		police.findViewById(R.id.imag1).performClick();
		assertEquals("122", dialled(police));
	}

	@Test
	public void accidentGuideOpensOneSectionAtATime() {
		InsurClaimsActivity claims = claims();
		claims.findViewById(R.id.insure_add).performClick();
		InsurlisActivity guide = next(claims, InsurlisActivity.class);
		View text = guide.findViewById(R.id.in_layout2);
		// Section 2 starts collapsed to height 0. A second after its header is tapped, the open
		// animation has run, its height is positive and myimag2 is shown.
		assertEquals(0, text.getLayoutParams().height);
		guide.findViewById(R.id.inmy_layout2).performClick();
		// idleFor moves the main looper's clock on by one second, so the section's animation runs
		// to its end before the height is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(text.getLayoutParams().height > 0);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.myimag2).getVisibility());
		// the next tap closes the open section
		guide.findViewById(R.id.inmy_layout4).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, text.getLayoutParams().height);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.imag2).getVisibility());
	}
}
