/*
 * Shows a toast from a string resource, doing nothing when the context is null.
 */
package com.garlevel.UI;

import android.content.Context;
import android.widget.Toast;

public class MyToast {

	public static void showToast(Context context, int resId, int seconds) {
		if (context == null) {
			return;
		}
		// Only two toast lengths exist, so seconds is reduced to a threshold: 3 or more gives
		// LENGTH_LONG, and 2 or less gives LENGTH_SHORT.
		Toast.makeText(context, resId, seconds > 2 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
	}
}
