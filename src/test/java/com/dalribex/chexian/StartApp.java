package com.dalribex.chexian;

import android.content.Intent;

import com.dalribex.chexian.activity.login.WelcomActivity;
import com.dalribex.chexian.activity.login.WelcomChange;
import com.dalribex.chexian.main.MainActivity;

import org.junit.Test;

/**
 * Starts the program: the stub server, then the launcher under Robolectric, on to MainActivity's
 * home tab, and prints what the screen shows. Run by the README's start command, not by the tests.
 */
public class StartApp extends AppTest {

	@Test
	public void run() {
		WelcomActivity launcher = start(WelcomActivity.class);
		Intent next = waitForStarted(launcher);
		if (next.getComponent().getClassName().equals(WelcomChange.class.getName())) {
			System.out.println("== startup ad: " + next.getSerializableExtra("welcomch"));
			WelcomChange welcome = start(WelcomChange.class, next);
			welcome.findViewById(R.id.welcombutton).performClick();
			next = waitForStarted(welcome);
		}
		MainActivity main = start(MainActivity.class, next);
		settle();
		System.out.println("== " + main.getClass().getSimpleName() + " shows:");
		System.out.println(screenText(main.getWindow().getDecorView()));
	}
}
