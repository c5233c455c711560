/*
 * Reports true within 1000 ms of the last accepted call; rejected calls do not restart the window.
 */
package com.garlevel.tools;

import android.os.SystemClock;

public class NoDoubleClickUtils {

	private static final long INTERVAL = 1000;
	private static long last = -INTERVAL;

	public static boolean isDoubleClick() {
		long now = SystemClock.elapsedRealtime();
		if (now - last < INTERVAL) {
			return true;
		}
		last = now;
		return false;
	}
}
