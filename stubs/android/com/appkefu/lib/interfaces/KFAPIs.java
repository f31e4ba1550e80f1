// Stand-in for the appkefu customer-service chat SDK's KFAPIs (com.appkefu.lib.interfaces):
// startChat only logs; the other calls do nothing.
package com.appkefu.lib.interfaces;

import android.content.Context;
import android.util.Log;

public final class KFAPIs {
	private static final String TAG = "KFAPIs";

	private KFAPIs() {
	}

	public static void visitorLogin(Context context) {
	}

	public static void startChat(Context context, String workgroup, String title, String greeting,
			boolean showVoice, int historyCount, String faqWorkgroup, String robotWorkgroup,
			boolean showFaq, boolean showRobot, String extra) {
		Log.i(TAG, "startChat workgroup=" + workgroup + " title=" + title);
	}

	public static void setTagNickname(String nickname, Context context) {
	}

	public static void setTagSex(String sex, Context context) {
	}

	public static void setTagCity(String city, Context context) {
	}
}
