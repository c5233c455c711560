/*
 * Tests two rules of the app's entry screens. Pressing back once on MainFragment keeps it open and
 * leaves the voice player running, while a second press finishes it and stops playback. A launch
 * intent carrying newsID makes MainActivity start MainFragment plus the detail screen chosen by
 * its infoType, isLive, liveType and type extras.
 */
package com.garlevel.hljrb.jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import com.garlevel.TestSupport;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.zslj.service.VoiceService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainRulesTest {
	static {
		StubServer.start();
	}

	@Test
	public void backTwiceLeavesAndStopsVoice() throws Exception {
		VoiceService voice = Robolectric.buildService(VoiceService.class).create().get();
		// The service's private player field is read by reflection so the test can start playback
		// directly.
		MediaPlayer player = ReflectionHelpers.getField(voice, "player");
		// ShadowMediaPlayer needs media info registered for a source before prepare: 60000 ms
		// long, with no preparation delay.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("voice.mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
		player.setDataSource("voice.mp3");
		player.prepare();
		player.start();
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Idles 100 ms so the work scheduled by the first press runs before the checks.
		TestSupport.idle(100);
		assertFalse(main.isFinishing());
		assertTrue(player.isPlaying());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		TestSupport.idle(100);
		assertTrue(main.isFinishing());
		assertFalse(player.isPlaying());
	}

	@Test
	public void pushedItemRoutesByInfoTypeLiveKindAndType() {
		route(SubjectDetail4ListView.class, "infoType", 2, "type", 1);
		route(LiveDetileActivity.class, "isLive", true, "liveType", 0);
		route(LivewebviewDetilsActivity.class, "isLive", true, "liveType", 1, "url", "http://x/live");
		route(LivevideoActivity.class, "isLive", true, "liveType", 2, "url", "http://x/live");
		route(NewsDetailActivity.class, "isLive", true, "liveType", 2, "type", 2);
		route(VoiceNewsDetailActivity.class, "type", 6);
		route(NewsDetailActivity.class, "type", 4);
	}

	/**
	 * Builds a push intent with newsID 105 and the given name-value pairs, creates MainActivity
	 * without resuming it, and calls its private callMainFragment. Boolean and Integer values keep
	 * their extra types; any other value is cast to String.
	 */
	private static void route(Class<?> screen, Object... extras) {
		Intent push = new Intent().putExtra("newsID", 105);
		for (int i = 0; i < extras.length; i += 2) {
			Object v = extras[i + 1];
			if (v instanceof Boolean) push.putExtra((String) extras[i], (Boolean) v);
			else if (v instanceof Integer) push.putExtra((String) extras[i], (Integer) v);
			else push.putExtra((String) extras[i], (String) v);
		}
		MainActivity splash = Robolectric.buildActivity(MainActivity.class, push).create().get();
		ReflectionHelpers.callInstanceMethod(splash, "callMainFragment");
		// Two started intents are read in order: first the detail screen, then MainFragment. The
		// detail intent must carry the id as an int under newsId.
		Intent detail = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainFragment.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals(screen.getName(), detail.getComponent().getClassName());
		assertEquals(105, detail.getIntExtra("newsId", 0));
	}
}
