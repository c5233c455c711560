/*
 * Handles broadcasts from the push SDK whose PushManager it uses. For action 10001 it acknowledges
 * the message, parses its JSON payload and posts a notification. The notification's tap target
 * depends on whether a task of the app is running. If none is, every field goes to MainActivity.
 * If one is, infoType, isLive with liveType, and type choose a detail screen. Action 10002 only
 * logs the client id. A malformed payload posts nothing.
 */
package com.garlevel.zslj.receiver;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.hljrb.jb.MainActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushDemoReceiver extends BroadcastReceiver {

	public static StringBuilder payloadData = new StringBuilder();
	NotificationManager mNotificationManager = null;
	Notification mNotification = null;
	/**
	 * Set true when any running task belongs to the app's package; nothing in this receiver sets
	 * it back to false.
	 */
	boolean isAppRuning = false;
	boolean isAppRuningg = false;	
	
	@Override
	public void onReceive(Context context, Intent intent) {
		mNotificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotification = new Notification();
		
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));

        switch (bundle.getInt("action")) {
            // Pass-through message carrying a byte payload.
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                // taskid and messageid identify this message for the feedback call, which reports
                // it with the fixed code 90001; its result is only printed.
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");

                // 第三方回执调用接口
				boolean result = PushManager.getInstance().sendFeedbackMessage(
						context, taskid, messageid, 90001);
				System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));

                if (payload != null) {
                    // Decoded with the platform default charset.
                    String data = new String (payload);
                        try {
							JSONObject jsonObject = new JSONObject (data);
							// A missing title throws, which skips the notification; the catch
							// below only prints the error.
							CharSequence contentTitle = jsonObject.getString ("title");
							int id;
							int newsId;
							String degist;
							int type = 0;
							int infoType = 0;
							String createtime = null;
							String image_url = null;
							boolean isLive=false;
							int liveType=0;
							String webviewurl=null;
							// Two payload shapes exist. A non-null "isLive" selects the live
							// shape, read from digest, id, startTime, logoUrl and url. Otherwise
							// the news shape is read from degist, newsId, type and infoType. Note
							// the different digest spellings. Any missing key throws. In the live
							// shape, type and infoType stay 0.
							if (!jsonObject.isNull ("isLive")) {
								isLive=jsonObject.getBoolean ("isLive");
								liveType=jsonObject.getInt ("liveType");
								degist = jsonObject.getString ("digest");
								id = jsonObject.getInt ("id");
								createtime = jsonObject.getString ("startTime");
								image_url = jsonObject.getString ("logoUrl");
								webviewurl=jsonObject.getString ("url");
							} else {
								degist = jsonObject.getString ("degist");
								newsId = jsonObject.getInt ("newsId");
								type = jsonObject.getInt ("type");
								infoType=jsonObject.getInt ("infoType");
								// Both shapes end with the item's id in id, which the intent
								// carries below.
								id=newsId;
							}

                            NotificationManager notificationManager =
                                    (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
                            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
                            builder.setSmallIcon(R.drawable.jbxwapplogo);
                            // Default sound, vibration and lights; auto-cancel removes the
                            // notification when it is tapped.
                            builder.setDefaults(Notification.DEFAULT_ALL);
                            builder.setAutoCancel(true);
                            builder.setContentTitle(contentTitle);
                            builder.setContentText(degist);
                            ActivityManager am = (ActivityManager) context.getSystemService(
                                    Context.ACTIVITY_SERVICE);
                            // The app counts as running when any returned task has its top or base
                            // activity in the app's package.
                            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1000);
                            String MY_PKG_NAME = "com.garlevel.hljrb.jb";
                            for (ActivityManager.RunningTaskInfo info : list) {
                            	if (info.topActivity.getPackageName().equals(MY_PKG_NAME) ||
                                        info.baseActivity.getPackageName().equals(MY_PKG_NAME)) {
                            		isAppRuning = true;
                            		break;
                            	}
                            }
                            Intent _intent = new Intent ();
                            // NEW_TASK is required to start an activity from a receiver's context;
                            // SINGLE_TOP reuses the target if it is already on top.
                            _intent.setFlags (Intent.FLAG_ACTIVITY_NEW_TASK
                                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // The id goes under both spellings, so a target reading either key
                            // finds it.
                            _intent.putExtra ("newsID", id);
                            _intent.putExtra("newsId", id);
                            _intent.putExtra("type", type);
                            _intent.putExtra("infoType", infoType);

                            	//app不在运行的时候点击通知栏跳到首页
                            if(!isAppRuning){
                            	// When the app is not running, every parsed field travels to
                            	// MainActivity, with the title converted to a String.
                            	_intent.putExtra("title", contentTitle.toString()).putExtra("degist", degist).putExtra("isLive", isLive).putExtra("liveType", liveType)
                            			.putExtra("startTime", createtime).putExtra("image_url", image_url).putExtra("url", webviewurl);
                            	_intent.setClass(context,MainActivity.class);
                            }else{
                            	
                                // Checks run in order: infoType 2 wins even for live items, then
                                // live types 0, 1 and 2, where 1 and 2 need a non-empty url, then
                                // type. For example, isLive true, liveType 1 and an empty url fall
                                // through to type 0, which opens NewsDetailActivity.
                                if (infoType==2){
                                    _intent.setClass(context,SubjectDetail4ListView.class);
                                }
                                else if(isLive&&liveType==0) {
                                    _intent.putExtra ("title", contentTitle);
                                    _intent.putExtra ("liveid", id);
                                    _intent.putExtra ("image_url", image_url);
                                    _intent.putExtra ("logourl", "");
                                    _intent.putExtra ("createtime", createtime);
                                    _intent.putExtra ("description", degist);
                                    _intent.setClass (context, LiveDetileActivity.class);
                                }else if(isLive&&liveType==1&&!TextUtils.isEmpty(webviewurl)){
                                    _intent.putExtra("webviewurl",webviewurl);
                                    _intent.putExtra ("title", contentTitle);
                                    _intent.putExtra ("liveid", id);
                                    _intent.putExtra ("image_url", image_url);
                                    _intent.putExtra ("logourl", "");
                                    _intent.putExtra ("createtime", createtime);
                                    _intent.putExtra ("description", degist);
                                    _intent.setClass (context, LivewebviewDetilsActivity.class);
                                }else if(isLive&&liveType==2&&!TextUtils.isEmpty(webviewurl)){
                                    _intent.putExtra("webviewurl",webviewurl);
                                    _intent.putExtra ("title", contentTitle);
                                    _intent.putExtra ("liveid", id);
                                    _intent.putExtra ("image_url", image_url);
                                    _intent.putExtra ("logourl", "");
                                    _intent.putExtra ("createtime", createtime);
                                    _intent.putExtra ("description", degist);
                                    _intent.setClass (context, LivevideoActivity.class);
                                }
                                else {
                                    // Types 0, 2 and any unlisted value open NewsDetailActivity; 1
                                    // opens ImgNewsDetailActivity; 3 and 6 open
                                    // VoiceNewsDetailActivity.
                                    switch (type) {
                                        case 0:
                                            _intent.setClass(context, NewsDetailActivity.class);
                                            break;
                                        case 1:
                                            _intent.setClass(context, ImgNewsDetailActivity.class);
                                            break;
                                        case 2:
                                            _intent.setClass(context, NewsDetailActivity.class);
                                            break;
                                        case 3:
                                            _intent.setClass(context, VoiceNewsDetailActivity.class);
                                            break;
                                        case 6:
                                            _intent.setClass(context, VoiceNewsDetailActivity.class);
                                            break;

                                        default:
                                      	  _intent.setClass(context, NewsDetailActivity.class);
                                            break;
                                    }
                                }
                              
                            }

                                // Extras do not distinguish PendingIntents, so request code 0 with
                                // FLAG_CANCEL_CURRENT discards any earlier one and builds a fresh
                                // one carrying this message's extras.
                                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, _intent,
                                        PendingIntent.FLAG_CANCEL_CURRENT);
                                builder.setContentIntent(pendingIntent);
                        
                            // The fixed id 0 means each push replaces the previous notification
                            // instead of adding another.
                            notificationManager.notify(0, builder.build());

                        } catch (JSONException e) {
                            // A JSON error posts no notification; the payload is still logged
                            // below.
                            e.printStackTrace ();
                        }
                    Log.d("GetuiSdkDemo", "receiver payload : " + data);
                }
                break;

            // Only logs the client id the SDK reports.
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d("GetuiSdkDemo", "Got CID:" + cid);
                break;

            default:
                break;
		}
	}
}
