package com.garlevel.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class SharedPreferencesTools {

	public static int NORMALSIZE = 1;
	public static String SIZENAME = "中";

	public static String getValue(Context context, String key, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
	}

	public static Map<String, String> getValue(Context context, String fileName) {
		Map<String, String> map = new HashMap<String, String>();
		for (Map.Entry<String, ?> e : context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getAll().entrySet()) {
			map.put(e.getKey(), String.valueOf(e.getValue()));
		}
		return map.isEmpty() ? null : map;
	}

	public static void setValue(Context context, String key, String value, String fileName) {
		context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void setValue(Context context, Map<String, String> values, String fileName) {
		SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> e : values.entrySet()) {
			editor.putString(e.getKey(), e.getValue());
		}
		editor.commit();
	}
}
