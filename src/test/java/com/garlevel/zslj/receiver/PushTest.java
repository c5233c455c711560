/*
 * Checks that push messages lead through the splash screen to the right item. A Getui broadcast
 * and direct calls to GeTuiIntentService must each post a notification whose content intent
 * targets MainActivity. assertOpens then builds that splash screen and expects it to start
 * MainFragment and one detail screen carrying the item's newsId. The test also runs the agreement
 * screen on such intents, and sends a JPush notification-opened broadcast whose launch intent must
 * route the same way.
 */
package com.garlevel.zslj.receiver;

import static com.garlevel.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.garlevel.GeTuiIntentService;
import com.garlevel.TestSupport;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.hljrb.jb.AgreeProtocolActivity;
import com.garlevel.hljrb.jb.MainActivity;
import com.garlevel.hljrb.jb.MainFragment;
import com.garlevel.hljrb.jb.MainFragmentActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	static {
		StubServer.start();
	}

	@Test
	public void pushNotificationOpensItsItem() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent getui = new Intent("com.igexin.sdk.action.GETUI_APPID");
		getui.putExtra("action", 10001);
		// The value returned by start gives the stub server's address, so the logo and video URLs
		// point at it.
		String host = "http://" + StubServer.start();
		// The payload is the message body as UTF-8 bytes. Its title, digest, startTime and logoUrl
		// come back as the live screen's title, description, createtime and image_url extras, as
		// checked below.
		getui.putExtra("payload", ("{\"title\":\"图文直播：两会开幕\",\"digest\":\"现场图文直播\",\"isLive\":true,\"liveType\":0,\"id\":1,"
				+ "\"startTime\":\"2024-05-02 09:00:00\",\"logoUrl\":\"" + host + "/img/M/live/1.png\",\"url\":\"\"}").getBytes("UTF-8"));
		app.sendBroadcast(getui);
		// Idles so that the receiver has posted the notification before it is read under id 0.
		TestSupport.idle(100);
		assertEquals("图文直播：两会开幕", shadowOf(shadowOf(nm).getNotification(0)).getContentTitle().toString());
		Intent live = assertOpens(shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent(), LiveDetileActivity.class, 1);
		assertEquals("图文直播：两会开幕 现场图文直播 2024-05-02 09:00:00 " + host + "/img/M/live/1.png",
				live.getStringExtra("title") + " " + live.getStringExtra("description") + " " + live.getStringExtra("createtime") + " " + live.getStringExtra("image_url"));

		// Clears the Getui notification, so the count below sees only what the service posts for
		// the next message.
		nm.cancelAll();
		GeTuiIntentService service = Robolectric.buildService(GeTuiIntentService.class).create().get();
		service.onReceiveMessageData(service, new GTTransmitMessage(("{\"title\":\"视频直播：开江\",\"digest\":\"开江\",\"isLive\":true,\"liveType\":2,\"id\":3,"
				+ "\"startTime\":\"2024-05-01 10:00:00\",\"logoUrl\":\"\",\"url\":\"" + host + "/media/video/live3.mp4\"}").getBytes("UTF-8")));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		assertEquals("视频直播：开江", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentTitle().toString());
		// Kept so that, after a second message has been posted, the first notification can still
		// be shown to open the video item.
		PendingIntent first = shadowOf(nm).getAllNotifications().get(0).contentIntent;
		Robolectric.buildService(GeTuiIntentService.class).create().get().onReceiveMessageData(service,
				new GTTransmitMessage("{\"title\":\"要闻\",\"degist\":\"要闻\",\"newsId\":101,\"type\":0,\"infoType\":0}".getBytes("UTF-8")));
		Intent opened = shadowOf(first).getSavedIntent();
		// The liveType 2 item with a url ends on LivevideoActivity, with the url passed on as
		// webviewurl.
		assertEquals(host + "/media/video/live3.mp4", assertOpens(opened, LivevideoActivity.class, 3).getStringExtra("webviewurl"));
		// With the same intent, the agreement screen starts the target screen first and
		// MainFragmentActivity second, once the box is ticked and agree is tapped.
		AgreeProtocolActivity agree = Robolectric.buildActivity(AgreeProtocolActivity.class, opened).setup().get();
		agree.findViewById(R.id.iv_check).performClick();
		agree.findViewById(R.id.tv_agree).performClick();
		assertEquals(LivevideoActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
		// Here the extras name the item directly: newsID 105 with type 4 leads to
		// NewsDetailActivity, again followed by MainFragmentActivity.
		agree = Robolectric.buildActivity(AgreeProtocolActivity.class, new Intent().putExtra("newsID", 105).putExtra("type", 4)).setup().get();
		agree.findViewById(R.id.iv_check).performClick();
		agree.findViewById(R.id.tv_agree).performClick();
		assertEquals(NewsDetailActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MainFragmentActivity.class.getName(), shadowOf(agree).getNextStartedActivity().getComponent().getClassName());

		Intent jpush = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory("com.garlevel.hljrb.jb");
		// EXTRA_EXTRA carries the item as JSON; id 104 with infoType 2 must end on
		// SubjectDetail4ListView.
		jpush.putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":104,\"type\":0,\"infoType\":2}");
		app.sendBroadcast(jpush);
		TestSupport.idle(100);
		// The receiver starts the splash screen from the application rather than from an activity,
		// so the intent is read from the application's shadow.
		assertOpens(shadowOf(app).getNextStartedActivity(), SubjectDetail4ListView.class, 104);
	}

	/**
	 * Returns the detail intent so that callers can check its other extras.
	 */
	private static Intent assertOpens(Intent opened, Class<?> screen, int id) throws Exception {
		assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
		MainActivity splash = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
		// The splash screen starts two screens in an order the test does not fix; whichever one is
		// not MainFragment is taken as the detail.
		Intent a = nextStarted(splash), b = shadowOf(splash).getNextStartedActivity();
		Intent detail = a.getComponent().getClassName().equals(MainFragment.class.getName()) ? b : a;
		assertEquals(MainFragment.class.getName(), (detail == a ? b : a).getComponent().getClassName());
		// Idling 2000 ms and then finding nothing more started shows that the splash screen
		// launches no third screen later.
		TestSupport.idle(2000);
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
		assertEquals(screen.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getIntExtra("newsId", 0));
		return detail;
	}
}
