// Stand-in for the TalkingData analytics SDK's TCAgent (com.tendcloud.tenddata): page events are
// ignored.
package com.tendcloud.tenddata;

import android.content.Context;

public final class TCAgent {
	private TCAgent() {
	}

	public static void onPageStart(Context context, String page) {
	}

	public static void onPageEnd(Context context, String page) {
	}
}
