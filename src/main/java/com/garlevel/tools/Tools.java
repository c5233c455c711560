package com.garlevel.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.garlevel.domain.Member;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

public class Tools {

	private static final String TAG = "hljrb";
	private static final String USER = "USER";

	public static Member getUserInfo(Context context) {
		try {
			return new Gson().fromJson(SharedPreferencesTools.getValue(context, USER, USER), Member.class);
		} catch (Exception e) {
			return null;
		}
	}

	public static void saveUserInfo(Context context, Member member) {
		SharedPreferencesTools.setValue(context, USER, new Gson().toJson(member), USER);
		PublicValue.USER = member;
	}

	public static void cleanUserInfo(Context context) {
		context.getSharedPreferences(USER, Context.MODE_PRIVATE).edit().clear().commit();
		PublicValue.USER = null;
	}

	public static String getVision(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Compares dotted versions part by part as numbers, so 2.10 is above 2.9; a missing part counts as 0. */
	public static int compareVersion(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long d = (i < x.length ? Long.parseLong("0" + x[i].replaceAll("\\D", "")) : 0)
					- (i < y.length ? Long.parseLong("0" + y[i].replaceAll("\\D", "")) : 0);
			if (d != 0) return d > 0 ? 1 : -1;
		}
		return 0;
	}

	public static String getMac(Context context) {
		try {
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wifi.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		PublicValue.WIDTH = dm.widthPixels;
		PublicValue.HEIGHT = dm.heightPixels;
		return dm.widthPixels;
	}

	public static int dip2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static LinearLayout.LayoutParams getLinearLayoutParams(int width, float hwScale) {
		return new LinearLayout.LayoutParams(width, (int) (width * hwScale));
	}

	public static FrameLayout.LayoutParams getFrameLayoutParams(int width, float hwScale) {
		return new FrameLayout.LayoutParams(width, (int) (width * hwScale));
	}

	public static String getTimeInterval(long from, long to) {
		long minutes = (to - from) / 60000;
		if (from <= 0 || minutes < 1) {
			return "刚刚";
		} else if (minutes < 60) {
			return minutes + "分钟前";
		} else if (minutes < 60 * 24) {
			return minutes / 60 + "小时前";
		}
		return minutes / (60 * 24) + "天前";
	}

	public static String TimeFormat(int millis) {
		int seconds = millis / 1000;
		return String.format("%02d:%02d", seconds / 60, seconds % 60);
	}

	public static String executeHttpGet(String url) {
		return HttpTools.httpGet(url, 10);
	}

	public static String getFromAssets(String fileName, Context context) {
		try {
			return HttpTools.readAll(context.getAssets().open(fileName));
		} catch (Exception e) {
			return "";
		}
	}

	public static void saveImage(Bitmap bmp, String dirPath, String fileName) throws java.io.IOException {
		new File(dirPath).mkdirs();
		FileOutputStream out = new FileOutputStream(dirPath + fileName);
		bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
	}

	public static void log(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debugLog(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
