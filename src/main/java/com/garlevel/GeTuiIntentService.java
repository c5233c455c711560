/*
 * Handles callbacks from the push SDK's intent service, and only the pass-through message callback
 * does real work. onReceiveMessageData decodes the payload as JSON and wakes the screen if it is
 * locked. It reads either a news or a live field set, depending on whether "isLive" is present. It
 * then checks whether any running task belongs to the app's package, picks a target activity from
 * that result and from infoType, isLive, liveType and type, wraps the intent in a PendingIntent
 * and posts the notification. The instance fields are reassigned for every message.
 * createNotificationChannelGroups reads mNotificationManager, so it only works after that handler
 * has set it.
 */
package com.garlevel;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.hljrb.jb.MainActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 继承 GTIntentService 接收来自个推的消息, 所有消息在线程中回调, 如果注册了该服务, 则务必要在 AndroidManifest中声明, 否则无法接受消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */
public class GeTuiIntentService extends GTIntentService {
    /**
     * Serves both as the notification channel id and as the channel group id, so the channel
     * created below joins the group of the same name.
     */
    public static final String CHANNEL_ID = "jNews"; //channel_id
    private static final String CHANNEL_NAME = "JNEWS";
    private static final String CHANNEL_DESCRIPTION = "jinNews";
    /**
     * Assigned at the start of every onReceiveMessageData call; createNotificationChannelGroups
     * depends on this assignment having already happened.
     */
    NotificationManager mNotificationManager = null;
    Notification mNotification = null;
    /**
     * Reset to false for every message before the task scan, so a result from an earlier message
     * never carries over.
     */
    boolean isAppRuning = false;
    int notifyId = 1;
    /**
     * Incremented for every notification, and kept across service instances, so each
     * PendingIntent is distinct. Otherwise FLAG_UPDATE_CURRENT would overwrite the extras of an
     * earlier, still-visible notification.
     */
    static int requestCode = 2;
    /**
     * Every posted notification gets this same group key, so the system can bundle them together.
     */
    String GROUP_KEY_WORK_EMAIL = "com.garlevel.hljrb.jb.WORK_EMAIL";

    /**
     * Left empty, as are the online-state, command-result and notification-message callbacks
     * further down; only pass-through messages produce a notification.
     */
    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        try {
            //获取个推消息
            mNotificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
            mNotification = new Notification();
            byte[] payload = msg.getPayload();
            //非空校验
            if (payload != null) {
                //解析消息
                String data = new String(payload);
                System.out.println("收到透传信息:" + data);
                // Runs before the JSON is parsed, so the screen wakes even if parsing later fails
                // and no notification appears.
                bright();
                //解析json数据
                JSONObject jsonObject = new JSONObject(data);
                boolean isLive = false;
                String icon = "";
                //获取标题
                String title = jsonObject.getString("title");
                //获取摘要
                String degist;
                //获取新闻/直播/专题id
                int newsId = 0;
                int newsType = 0;

                String url = "";
                String createtime = "";
                int infoType = 0;
                int liveType = 0;
                // isNull is true when "isLive" is absent or JSON null, and that selects the news
                // field set; otherwise the live field set is read. A missing required key in
                // either set throws JSONException, which the catch below turns into a dropped
                // message. For example,
                // {"title":"t","degist":"d","newsId":5,"type":1,"infoType":0} takes the news path,
                // and infoType and newsType stay 0 on the live path.
                if (jsonObject.isNull("isLive")) {
                    degist = jsonObject.getString("degist");
                    newsId = jsonObject.getInt("newsId");
                    newsType = jsonObject.getInt("type");
                    infoType = jsonObject.getInt("infoType");
                } else {
                    isLive = jsonObject.getBoolean("isLive");
                    liveType = jsonObject.getInt("liveType");
                    degist = jsonObject.getString("digest");
                    newsId = jsonObject.getInt("id");
                    createtime = jsonObject.getString("startTime");
                    icon = jsonObject.getString("logoUrl");
                    url = jsonObject.getString("url");
                }

                isAppRuning = false;
                ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
                // The app counts as running if any listed task has the app package as its top or
                // base activity; the loop stops at the first match.
                List<ActivityManager.RunningTaskInfo> lists = manager.getRunningTasks(1000);
                for (ActivityManager.RunningTaskInfo info : lists) {
                    if (info.topActivity.getPackageName().equals("com.garlevel.hljrb.jb")
                            || info.baseActivity.getPackageName().equals("com.garlevel.hljrb.jb")) {
                        isAppRuning = true;
                        break;
                    }
                }
                Intent intent = new Intent();
                // The activity is started from a service through a PendingIntent, outside any
                // activity task, so the new-task flag is set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("newsID", newsId);
                // The same id goes under both "newsID" and "newsId", so a receiver reading either
                // spelling gets it.
                intent.putExtra("newsId", newsId);
                intent.putExtra("type", newsType);
                intent.putExtra("infoType", infoType);
                //高版本使用通道，低版本调用不带通道的构造器

                NotificationManagerCompat mNManager = NotificationManagerCompat.from(this);
                NotificationCompat.Builder nb;
                // The channel is built on every message. On Android 8.0 and later, creating a
                // channel whose id already exists does not change the importance it was first
                // registered with.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    //创建 通道id：channel_id 通道名称：channel_name 重要性:IMPORTANCE_LOW
                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
                    channel.canBypassDnd(); //可否绕过，免打扰模式
                    // 设置通知出现时的闪灯（如果 android 设备支持的话）
                    channel.enableLights(true);
                    channel.setLightColor(Color.GREEN);
                    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                    channel.canShowBadge();  //桌面launcher消息角标
                    channel.setDescription(CHANNEL_DESCRIPTION); //设置描述
                    //震动
                    channel.enableVibration(false);
                    channel.shouldShowLights(); //是否会闪光
                    channel.setBypassDnd(true); //设置可以绕过 请勿打扰模式
                    // The group has to exist before the channel that names it through setGroup is
                    // registered, which is why it is created before createNotificationChannel.
                    createNotificationChannelGroups();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        channel.setGroup(CHANNEL_ID);
                    }
                    mNotificationManager.createNotificationChannel(channel);
                    nb = new NotificationCompat.Builder(this, CHANNEL_ID);  //带channel_id参数的构造器
                } else {
                    // Builds without a channel below Android 8.0, where channels do not exist.
                    nb = new NotificationCompat.Builder(context);
                }

                nb.setSmallIcon(R.drawable.push);
                //点击“清除”后，消失（FLAG_NO_CLEAR 点击“清除”时不消失、FLAG_ONGOING_EVENT 点击“清除”时不消失 ）
                nb.setDefaults(Notification.DEFAULT_ALL);
                nb.setAutoCancel(true);
                nb.setContentTitle(title);  //设置标题
                nb.setContentText(degist);  //设置内容
                nb.setVisibility(Notification.VISIBILITY_PUBLIC);
                nb.setCategory(Notification.CATEGORY_CALL);
                nb.setPriority(Notification.PRIORITY_HIGH);
                nb.setGroup(GROUP_KEY_WORK_EMAIL)
                        .setStyle(
                                new NotificationCompat.BigTextStyle().bigText(degist)
                        );
                // The branches are checked in order and the first match wins: app not running goes
                // to MainActivity, which gets every field as an extra; then infoType 2; then live
                // types 0, 1 and 2, where 1 and 2 need a non-empty url; then the news type.
                // Example: app running, isLive true, liveType 1, url empty; newsType is still 0
                // for live messages, so this lands on NewsDetailActivity.
                if (!isAppRuning) {
                    System.out.println("app不在前台");
                    intent.putExtra("title", title).putExtra("degist", degist).putExtra("isLive", isLive).putExtra("liveType", liveType)
                            .putExtra("startTime", createtime).putExtra("image_url", icon).putExtra("url", url);
                    intent.setClass(context, MainActivity.class);
                } else if (infoType == 2) {
                    intent.setClass(context, SubjectDetail4ListView.class);
                } else if (isLive && liveType == 0) {
                    intent.putExtra("title", title);
                    intent.putExtra("liveid", newsId);
                    intent.putExtra("image_url", icon);
                    intent.putExtra("logourl", "");
                    intent.putExtra("createtime", createtime);
                    intent.putExtra("description", degist);
                    intent.setClass(context, LiveDetileActivity.class);
                } else if (isLive && liveType == 1 && !TextUtils.isEmpty(url)) {
                    intent.putExtra("webviewurl", url);
                    intent.putExtra("title", title);
                    intent.putExtra("liveid", newsId);
                    intent.putExtra("image_url", icon);
                    intent.putExtra("logourl", "");
                    intent.putExtra("createtime", createtime);
                    intent.putExtra("description", degist);
                    intent.setClass(context, LivewebviewDetilsActivity.class);
                } else if (isLive && liveType == 2 && !TextUtils.isEmpty(url)) {
                    intent.putExtra("webviewurl", url);
                    intent.putExtra("title", title);
                    intent.putExtra("liveid", newsId);
                    intent.putExtra("image_url", icon);
                    intent.putExtra("logourl", "");
                    intent.putExtra("createtime", createtime);
                    intent.putExtra("description", degist);
                    intent.setClass(context, LivevideoActivity.class);
                } else if (newsType == 0)
                    intent.setClass(context, NewsDetailActivity.class);
                else {
                    // Types 0, 2 and any unlisted value open NewsDetailActivity, types 3 and 6
                    // open VoiceNewsDetailActivity, and type 1 opens ImgNewsDetailActivity.
                    switch (newsType) {
                        case 1:
                            intent.setClass(context, ImgNewsDetailActivity.class);
                            break;
                        case 2:
                            intent.setClass(context, NewsDetailActivity.class);
                            break;
                        case 3:
                            intent.setClass(context, VoiceNewsDetailActivity.class);
                            break;
                        case 6:
                            intent.setClass(context, VoiceNewsDetailActivity.class);
                            break;
                        default:
                            intent.setClass(context, NewsDetailActivity.class);
                            break;
                    }
                }
                PendingIntent pi = PendingIntent
                        .getActivity(context, requestCode++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                nb.setContentIntent(pi);
                //set（id，NOtification对象） id相同会覆盖上一呢的notify，id唯一，每次都会弹出来;//没id相同时只会更换上一条
                mNManager.notify((int) (new Date().getTime() / 1000 % Integer.MAX_VALUE), nb.build());
            }
        } catch (Exception e) {
            // Any failure in parsing, service lookup or building is logged, and that message shows
            // no notification.
            Log.e("GTIntentService", "push message dropped", e);
        }

    }

    /**
     * 亮屏
     */
    private void bright() {
        // Acts only when the keyguard is showing and the screen is off. The wake lock with
        // ACQUIRE_CAUSES_WAKEUP turns the screen on and is released at once, leaving the normal
        // screen timeout in charge.
        KeyguardManager km = (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {
            System.out.println("锁屏了");
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            if (!pm.isScreenOn()) {
                PowerManager.WakeLock wl = pm.newWakeLock(
                        PowerManager.ACQUIRE_CAUSES_WAKEUP
                                | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                wl.acquire();
                wl.release();
            }
        }

    }

    /**
     * Registers a group whose id equals CHANNEL_ID, which the channel then names. It calls
     * mNotificationManager, so it must only run after onReceiveMessageData has assigned that
     * field.
     */
    private void createNotificationChannelGroups() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelGroup group =
                    new NotificationChannelGroup(CHANNEL_ID, CHANNEL_NAME);

            mNotificationManager.createNotificationChannelGroup(group);


        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // The client id is only logged, at error level, and is not stored.
        Log.e("GTIntentService", "onReceiveClientId -> clientid = " + clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

}
