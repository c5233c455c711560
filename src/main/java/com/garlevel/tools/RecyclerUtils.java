package com.garlevel.tools;

import android.content.Context;

public class RecyclerUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
