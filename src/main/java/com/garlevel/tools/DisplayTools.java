/*
 * Gives the screen width in pixels, and a dimension resource converted to whole pixels by
 * getDimensionPixelSize.
 */
package com.garlevel.tools;

import android.app.Activity;
import android.content.Context;

public class DisplayTools {

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getInt(Context context, int dimenRes) {
		return context.getResources().getDimensionPixelSize(dimenRes);
	}
}
