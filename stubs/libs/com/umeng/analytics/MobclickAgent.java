// Stand-in for the analytics SDK's MobclickAgent (the served SDK fails verification under Robolectric): does nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
