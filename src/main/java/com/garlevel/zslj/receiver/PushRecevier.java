/*
 * Handles broadcasts from the JPushInterface SDK. When a custom message arrives, it registers a
 * notification style under builder id 1. When the user opens a notification, it reads the JSON
 * extra. If a task of the app is running, it starts the detail screen chosen by infoType and type;
 * otherwise it starts MainActivity. Registration, notification-received and rich push callbacks
 * are accepted and do nothing.
 */
package com.garlevel.zslj.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.zslj.init.MyApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 	极光推送的接收广播
 */
public class PushRecevier extends  BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			
			// Uses the app icon, auto-cancels on tap, and plays sound, vibration and lights;
			// registration repeats on every custom message.
			BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(MyApplication.getInstance());
			builder.statusBarDrawable = R.drawable.jbxwapplogo;
			/*自动取消；声音、震动、指示灯*/
			    builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
				builder.notificationDefaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE
						| Notification.DEFAULT_LIGHTS;
			JPushInterface.setPushNotificationBuilder( 1 , builder) ;

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			//用户点击打开了通知
			try {
				// 当前正在运行的任务
				ActivityManager am = (ActivityManager) context.getSystemService(
						Context.ACTIVITY_SERVICE);
				// The app counts as running when a task's top or base activity belongs to its
				// package.
				boolean isAppRuning = false;
				List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1000);
				String MY_PKG_NAME = "com.garlevel.hljrb.jb";
				for (ActivityManager.RunningTaskInfo info : list) {
					if (info.topActivity.getPackageName().equals(MY_PKG_NAME) ||
							info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
						isAppRuning = true;
						break;
					}
				}
			
		        Intent _intent = new Intent();
		        try {
		        	Bundle bundle = intent.getExtras();
		        	// The extra must be JSON with int fields id, type and infoType. Otherwise a
		        	// JSONException sends the user to MainActivity.
		        	String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
					Tools.log(message);
		        	JSONObject json = new JSONObject(message);
		        	// NEW_TASK is needed because a receiver's context is not an activity.
		        	_intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
					int id=json.getInt("id");
					int type=json.getInt("type");
					int infoType=json.getInt ("infoType");
		        	
		        	 // The id goes under both spellings, so a target reading either key finds it.
		        	 _intent.putExtra ("newsID", id);
		             _intent.putExtra("newsId", id);
		             _intent.putExtra("type", type);
		             _intent.putExtra ("infoType", infoType);
					// infoType 2 opens SubjectDetail4ListView whatever the type. Otherwise type
					// picks the screen: for example, infoType 1 with type 3 opens
					// VoiceNewsDetailActivity, and an unlisted type opens NewsDetailActivity.
					if(isAppRuning){
						//判断附加的类型，转化为新闻参数，进行跳转
						if(infoType==2){
							 _intent.setClass(context, SubjectDetail4ListView.class);
							 context.startActivity(_intent);
						}else {
							switch (type) {
								case 0:
									_intent.setClass(context, NewsDetailActivity.class);
									context.startActivity(_intent);
									break;
								case 1:
									_intent.setClass(context, ImgNewsDetailActivity.class);
									context.startActivity(_intent);
									break;
								case 2:
									_intent.setClass(context, NewsDetailActivity.class);
									context.startActivity(_intent);
									break;
								case 3:
									_intent.setClass(context, VoiceNewsDetailActivity.class);
									context.startActivity(_intent);
									break;
								case 6:
									_intent.setClass(context, VoiceNewsDetailActivity.class);
									context.startActivity(_intent);
									break;

								default:
									_intent.setClass(context, NewsDetailActivity.class);
									context.startActivity(_intent);
									break;
							}
						}
					}else{//跳到mainactivity
					// The extras set above stay on the intent, so MainActivity receives id, type
					// and infoType too.
					_intent.setComponent(new ComponentName("com.garlevel.hljrb.jb", "com.garlevel.hljrb.jb.MainActivity"));
					_intent.setAction("android.intent.action.VIEW"); 				
					context.startActivity(_intent);
					}
		        } catch (JSONException e) {
		        	e.printStackTrace();
					// Missing or invalid JSON still opens the app's main screen, keeping any
					// extras put before the failure.
					_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					_intent.setComponent(new ComponentName("com.garlevel.hljrb.jb", "com.garlevel.hljrb.jb.MainActivity"));
					_intent.setAction("android.intent.action.VIEW"); 				
					context.startActivity(_intent);
		        }

			} catch (Exception e) {
				// Any other failure, such as null extras, is only printed, and nothing is opened.
				e.printStackTrace();
			}			
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
		}		
	}
}
