package com.garlevel.typeface;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 把界面里所有文字换成HWZS字体。
 */
public class FontManager {

	public static void changeFonts(ViewGroup root, Activity activity) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View v = root.getChildAt(i);
			if (v instanceof TextView) {
				((TextView) v).setTypeface(TypefaceFactory.getTypeface(activity, "HWZS.TTF"));
			} else if (v instanceof ViewGroup) {
				changeFonts((ViewGroup) v, activity);
			}
		}
	}
}
