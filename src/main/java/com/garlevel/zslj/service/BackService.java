/*
 * Checks for a newer app version and clears cached temp images, both on background threads that
 * start as soon as the service is created. The version thread fetches the server's latest version
 * and strips any "x" from it. It saves the result in PublicValue, and when that version is newer
 * than the installed version name it sets PublicValue.haveNewsVision and posts a status-bar notice
 * that opens ConfigActivity. The cleanup thread deletes the plain files directly inside
 * PublicValue.tempImage.
 */
package com.garlevel.zslj.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.garlevel.hljrb.jb.ConfigActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台程序，通知检查版本更新
 */
@SuppressLint("NewApi")
public class BackService extends Service {

	/**
	 * Set in onCreate before either thread starts, so sendNotice can use it from the version
	 * thread.
	 */
	NotificationManager mNotificationManager;
	/**
	 * Written by GetVersion after any "x" is stripped, then also copied to
	 * PublicValue.lastVersion.
	 */
	String version;
	Notification mNotification;
	String appPath;

	/**
	 * Returning null means clients cannot bind; the service only does its work from onCreate.
	 */
	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		return super.onStartCommand(intent, flags, startId);

	}

	public void onCreate() {
		super.onCreate();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// The two threads run independently of each other, and neither is joined or cancelled.
		new GetVersion().start();
		new CleanTempFile().start();
	}

	// 获取已安装应用程序的版本信息
	public String getVersionName() {
		// Returns null when the package lookup fails, and that null is passed straight to
		// Tools.compareVersion.
		PackageManager manager = getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}

		return info.versionName;
	}

	// 通知用户检查到新版本
	@SuppressLint("NewApi")
	private void sendNotice() {
		Intent notificationIntent = new Intent(this, ConfigActivity.class);
		// The notice is tapped to open ConfigActivity; request code and flags are both 0.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				this);
		mBuilder.setContentIntent(contentIntent).setSmallIcon(R.drawable.jinb) // 设置状态栏内的小图标
				.setTicker("检测到新版本") // 设置状态栏显示的文字
				.setWhen(System.currentTimeMillis())// 发出状态栏通知的时间
				.setAutoCancel(true) // 点击后通知消失
				.setContentTitle("升级提示")
				.setContentText("检测到有新版本可以升级");

		mNotification = mBuilder.build();
		// Assigning defaults replaces any earlier defaults, leaving only the default sound.
		mNotification.defaults = Notification.DEFAULT_SOUND; // 设置为默认的声音
		// Id 10 is fixed, so a second notice replaces the first instead of stacking.
		mNotificationManager.notify(10, mNotification);
	}

	class GetVersion extends Thread {
		public void run() {
			String url = PublicValue.BASEURL + "getVersion.do";

			String result = Tools.executeHttpGet(url);

			// A null reply skips the check entirely, and no flag or notice is set.
			if (result != null) {
				JSONObject obj;
				try {
					obj = new JSONObject(result);
					// Only ret == 1 is handled; any other value leaves PublicValue untouched.
					if (obj.getInt("ret") == 1) {
						version = obj.getString("version");
						// Example: "2.3x" becomes "2.3"; replace drops every "x", not just the
						// trailing one.
						if (version.endsWith("x"))
							version = version.replace("x", "");
						PublicValue.lastVersion = version;
						// Only a positive result counts as newer, so an equal or older version
						// sends no notice.
						if (Tools.compareVersion(version, getVersionName()) > 0) {
							PublicValue.haveNewsVision = true;
							sendNotice();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 清除临时图片
	 */
	class CleanTempFile extends Thread {
		public void run() {
			try {
				delete(PublicValue.tempImage);
			} catch (Exception e) {
				Tools.debugLog(e.getMessage());
			}
		}

		private void delete(String path) {
			File tmepFile = new File(path);
			// A missing directory returns at once; subdirectories are skipped, not recursed into.
			if (tmepFile.exists()) {
				File f[] = tmepFile.listFiles();
				for (File file_del : f) {
					if (file_del.isFile())
						file_del.delete();
					else
						continue;
				}
			} else
				return;
		}

	}
}
