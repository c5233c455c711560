/*
 * Plays a voice item through VoiceService and checks play, pause, switching to another item, and
 * pausing on an incoming call. Robolectric's media player shadow is given a fixed length and a
 * listener that records each player created, so the test can watch the service's player directly.
 * The service is created before any screen so its player exists when the detail screen starts
 * playback.
 */
package com.garlevel.hljrb.jb;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.telephony.TelephonyManager;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.zslj.Fragment.indexItem.IndexFragmentItem;
import com.garlevel.zslj.Fragment.voice.VoiceFragmentItem;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.zslj.service.VoiceService;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
	static {
		StubServer.start();
	}

	@Test
	public void playPauseNextAndCallPauses() throws Exception {
		// Every source reports 65000 ms, which the progress text shows as 01:05.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(65000, 0));
		final List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Robolectric.buildService(VoiceService.class).create();
		// The service's player is the first one created after the listener was set.
		final MediaPlayer player = players.get(0);
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();

		VoiceFragmentItem voice = new VoiceFragmentItem();
		// Category 24 feeds the voice list; the fragment is added straight onto the main screen.
		voice.setCategory(24, 0, 0, null);
		main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, voice).commitNow();
		ListView list = (ListView) voice.getView().findViewById(R.id.listview_voice);
		list.getAdapter().getView(1, null, list).performClick();
		Intent latest = nextStarted(main);
		// The tapped row passes newsId -1 rather than an item id.
		assertEquals(-1, latest.getIntExtra("newsId", 0));
		final VoiceNewsDetailActivity detail = Robolectric.buildActivity(VoiceNewsDetailActivity.class, latest).setup().get();
		waitFor(() -> player.isPlaying());
		assertEquals("听新闻：早间播报", ((TextView) detail.findViewById(R.id.voice_title)).getText().toString());
		assertTrue(PublicValue.PATH.endsWith("/media/audio/103.mp3"));
		waitFor(() -> ((TextView) detail.findViewById(R.id.pro_time)).getText().toString().endsWith("/01:05"));

		// Counts progress threads before pausing and resuming; an equal count afterwards means
		// resuming did not start an extra thread.
		long pools = pools();
		detail.findViewById(R.id.stop).performClick();
		waitFor(() -> !player.isPlaying());
		detail.findViewById(R.id.play).performClick();
		waitFor(() -> player.isPlaying());
		assertEquals(pools, pools());

		// Opening item 202 from the news tab must switch the same player to that item's audio.
		IndexFragmentItem news = TabPagesTest.tab(main, 1, IndexFragmentItem.class);
		final ListView newsList = (ListView) news.getView().findViewById(R.id.listView);
		waitFor(() -> newsList.getAdapter().getCount() > 4);
		newsList.performItemClick(null, 2, 2);
		Intent next = nextStarted(main);
		assertEquals(202, next.getIntExtra("newsId", 0));
		VoiceNewsDetailActivity second = Robolectric.buildActivity(VoiceNewsDetailActivity.class, next).setup().get();
		waitFor(() -> PublicValue.PATH.endsWith("/202.mp3") && player.isPlaying());

		Context app = RuntimeEnvironment.getApplication();
		// A ringing call state plus a phone-state broadcast must make the service pause.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_RINGING);
		app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
		waitFor(() -> !player.isPlaying());
	}

	/** Progress threads of the voice service (named by the JDK's default thread factory). */
	private static long pools() {
		// Counts every live thread whose name has the pool- prefix; other executors using that
		// factory are counted too, which is harmless because only the before and after counts are
		// compared.
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("pool-")).count();
	}
}
