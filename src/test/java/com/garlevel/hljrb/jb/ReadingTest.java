/*
 * Tests the reading flow against the stub server. The splash shows an ad and opens MainFragment,
 * or first shows an update dialog when the server reports a newer version. On MainFragment the
 * tests cover the category tabs and the channel editor, the fragment class for each page, and
 * news-list refresh and load-more driven by clicks and touch drags. They also check which detail
 * screen a row opens, paging through an image gallery, and the video path a video row plays.
 * Helpers flatten view text into bar-separated strings and wait on the XListView row count.
 */
package com.garlevel.hljrb.jb;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.newgen.widget.dialog.ArtAlertDialog;

import com.garlevel.TestSupport;
import com.garlevel.UI.XListView;
import com.garlevel.topnewgrid.ChannelActivity;
import com.garlevel.zslj.Fragment.epaper.PaperFragmentItem;
import com.garlevel.zslj.Fragment.imageItem.ImageFragmentItem;
import com.garlevel.zslj.Fragment.indexItem.IndexFragmentItem;
import com.garlevel.zslj.Fragment.indexItem.LivecolumnFragmentItem;
import com.garlevel.zslj.Fragment.video.VideoFragmentItem;
import com.garlevel.zslj.Fragment.wailian.WailianItemFragment;
import com.garlevel.zslj.detail.ImgNewsDetailActivity;
import com.garlevel.zslj.detail.LuckDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.detail.SubjectDetail4ListView;
import com.garlevel.zslj.detail.VoiceNewsDetailActivity;
import com.garlevel.stubserver.StubServer;
import com.jc.videoplayer.lib.JCVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReadingTest {
	static {
		StubServer.start();
	}

	/**
	 * Flattens every TextView under v depth-first, each followed by |; two tabs reading A and B
	 * give A|B|, which the assertions match.
	 */
	private static String text(View v) {
		if (v instanceof TextView) return ((TextView) v).getText() + "|";
		StringBuilder s = new StringBuilder();
		if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s.append(text(((ViewGroup) v).getChildAt(i)));
		return s.toString();
	}

	private static MainFragment main() {
		return Robolectric.buildActivity(MainFragment.class).setup().get();
	}

	/**
	 * Switches the page and idles the main looper so the page is created; instantiateItem then
	 * returns the fragment already at that position.
	 */
	private static Fragment tab(MainFragment main, int position) {
		main.pager.setCurrentItem(position);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return (Fragment) main.pager.getAdapter().instantiateItem(main.pager, position);
	}

	/**
	 * Waits until the list holds rows plus two positions and is enabled. Position 0 is the header
	 * and the last position is the load-more footer, so 10 news rows mean getCount 12.
	 */
	private static XListView list(final Fragment f, final int id, final int rows) throws Exception {
		return waitFor(() -> {
			XListView l = (XListView) f.getView().findViewById(id);
			return l.getCount() == rows + 2 && l.isEnabled() ? l : null;
		});
	}

	/**
	 * Lays the list out on a 1080x1920 screen and returns the height of its first child, the
	 * header; zero means the header is collapsed.
	 */
	private static int headerHeight(ListView l) {
		l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
		l.layout(0, 0, 1080, 1920);
		return l.getChildAt(0).getHeight();
	}

	private static void click(ListView l, int position) {
		l.performItemClick(l.getAdapter().getView(position, null, l), position, 0);
	}

	@Test
	public void splashShowsAdThenUpdateDialogGoesOn() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		final ImageView ad = (ImageView) splash.findViewById(R.id.imageView1);
		// Returning null until a drawable is set keeps waitFor polling for the ad image.
		waitFor(() -> ad.getDrawable());
		assertEquals(MainFragment.class.getName(), nextStarted(splash).getComponent().getClassName());
		// A newer server version makes the next splash show the update dialog; finally restores
		// 1.0 so other tests see no update.
		StubServer.setVersion("9.9");
		try {
			MainActivity updating = Robolectric.buildActivity(MainActivity.class).setup().get();
			ArtAlertDialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof ArtAlertDialog ? (ArtAlertDialog) ShadowDialog.getLatestDialog() : null);
			assertTrue(dialog.isShowing());
			// While the dialog is up, the splash must not have started any activity.
			assertNull(shadowOf(updating).getNextStartedActivity());
			assertTrue(text(dialog.getWindow().getDecorView()).contains("|修复已知问题，优化阅读体验|"));
			assertEquals("继续", dialog.cancelButton.getText().toString());
			dialog.cancelButton.performClick();
			assertEquals(MainFragment.class.getName(), nextStarted(updating).getComponent().getClassName());
			assertTrue(updating.isFinishing());
		} finally {
			StubServer.setVersion("1.0");
		}
	}

	@Test
	public void updateFrom29To210WaitsForSlowServerAndPauseAndFailedDownloadGoesOn() throws Exception {
		// The installed 2.9 is tested against a served 2.10, which only a comparison of number
		// parts finds newer; as plain strings, 2.10 sorts before 2.9.
		PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).getInternalMutablePackageInfo("com.garlevel.hljrb.jb");
		installed.versionName = "2.9";
		StubServer.setVersion("2.10");
		try {
			ActivityController<MainActivity> splash;
			synchronized (StubServer.class) { // the server answers the first call 2.5 s late
				// The splash is built while the lock is held, so its first request starts while
				// the reply is delayed.
				splash = Robolectric.buildActivity(MainActivity.class).setup();
				Thread.sleep(2500);
			}
			ArtAlertDialog dialog = waitFor(() -> ShadowDialog.getLatestDialog() instanceof ArtAlertDialog ? (ArtAlertDialog) ShadowDialog.getLatestDialog() : null);
			// Pausing and resuming, then idling 3.5 s, must neither move on to MainFragment nor
			// add a second dialog.
			splash.pause().resume();
			TestSupport.idle(3500);
			assertNull(shadowOf(splash.get()).getNextStartedActivity());
			assertEquals(1, ShadowDialog.getShownDialogs().size());
			// The ok button path must also end by starting MainFragment.
			dialog.okButton.performClick();
			assertEquals(MainFragment.class.getName(), nextStarted(splash.get()).getComponent().getClassName());
		} finally {
			StubServer.setVersion("1.0");
			installed.versionName = "1.0";
		}
	}

	@Test
	public void tabsAndChannelEditor() throws Exception {
		MainFragment main = main();
		ViewGroup tabs = (ViewGroup) main.category.getChildAt(0);
		tabs.getChildAt(2).performClick();
		assertEquals(2, main.pager.getCurrentItem());
		main.pager.setCurrentItem(3);
		// Selecting page 3 must change tab 3's text color to 0xFFEE3333.
		assertEquals(0xFFEE3333, ((TextView) tabs.getChildAt(3)).getCurrentTextColor());
		main.vip.performClick();
		Intent editor = nextStarted(main);
		ChannelActivity channels = Robolectric.buildActivity(ChannelActivity.class, editor).setup().get();
		GridView mine = (GridView) channels.findViewById(R.id.channel_my), more = (GridView) channels.findViewById(R.id.channel_more);
		// Two taps at position 4 remove two channels, the second tap hitting the item that moved
		// into slot 4; the more grid must then begin with those two.
		mine.performItemClick(null, 4, 0);
		mine.performItemClick(null, 4, 0);
		assertEquals("直播|便民|", text(more.getAdapter().getView(0, null, more)) + text(more.getAdapter().getView(1, null, more)));
		// Tapping more's first entry returns it to mine, which leaves six channels.
		more.performItemClick(null, 0, 0);
		channels.findViewById(R.id.reading_back).performClick();
		// The editor's result code is passed back to MainFragment directly, with no data intent.
		shadowOf(main).receiveResult(editor, shadowOf(channels).getResultCode(), null);
		assertEquals("首页|要闻|图片|视频|数字报|直播|", text(tabs));
		assertEquals(6, main.pager.getAdapter().getCount());
	}

	@Test
	public void tabFragmentFollowsCategoryType() {
		FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) main().pager.getAdapter();
		// The expected classes follow the category list the stub server returns for pages 0 to 6.
		Class<?>[] expected = { IndexFragmentItem.class, IndexFragmentItem.class, ImageFragmentItem.class, VideoFragmentItem.class,
				LivecolumnFragmentItem.class, WailianItemFragment.class, PaperFragmentItem.class };
		for (int i = 0; i < expected.length; i++) assertEquals(expected[i], adapter.getItem(i).getClass());
	}

	@Test
	public void newsListRefreshAndLoadMore() throws Exception {
		Fragment f = tab(main(), 0);
		XListView l = list(f, R.id.listView, 10);
		assertTrue(text(l.getAdapter().getView(1, null, l)).contains("全省春耕生产全面展开"));
		// Tapping the footer loads two more rows, for 12; a second tap adds none, only a toast,
		// and the list must still hold 12.
		l.performItemClick(null, l.getCount() - 1, 0);
		l = list(f, R.id.listView, 12);
		assertTrue(text(l.getAdapter().getView(12, null, l)).contains("社区义诊走进千家"));
		l.performItemClick(null, l.getCount() - 1, 0);
		waitFor(() -> ShadowToast.getLatestToast());
		l = list(f, R.id.listView, 12);
		assertEquals(0, headerHeight(l));
		// The drag goes from y 0 to 300 to 600 (min(i, 2) × 300) and lifts at 600; the header must
		// be open before the lift, and the refresh then returns the list to 10 rows.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < 4; i++) {
			if (i == 3) assertTrue(headerHeight(l) > 0);
			l.dispatchTouchEvent(MotionEvent.obtain(0, i, actions[i], 10, Math.min(i, 2) * 300, 0));
		}
		l = list(f, R.id.listView, 10);
		l.performItemClick(null, l.getCount() - 1, 0);
		l = list(f, R.id.listView, 12);
		assertTrue(text(l.getAdapter().getView(11, null, l)).contains("森林防火进入关键期"));
	}

	@Test
	public void tapOpensScreenByType() throws Exception {
		MainFragment main = main();
		XListView l = list(tab(main, 0), R.id.listView, 10);
		Class<?>[] expected = { NewsDetailActivity.class, ImgNewsDetailActivity.class, VoiceNewsDetailActivity.class,
				SubjectDetail4ListView.class, LuckDetailActivity.class };
		for (int i = 0; i < expected.length; i++) {
			// Position 0 is the header, so rows 1 to 5 carry ids 101 to 105, and each opens a
			// different detail screen.
			click(l, i + 1);
			Intent next = nextStarted(main);
			assertEquals(expected[i].getName(), next.getComponent().getClassName());
			assertEquals(101 + i, next.getIntExtra("newsId", 0));
		}
	}

	@Test
	public void imagesTabOpensGalleryPagedWithCount() throws Exception {
		MainFragment main = main();
		((ViewGroup) main.category.getChildAt(0)).getChildAt(2).performClick();
		XListView l = list(tab(main, 2), R.id.newsListView, 3);
		click(l, 2);
		Intent next = nextStarted(main);
		// Position 2 is the second image row; its id, 302, must be passed on.
		assertEquals(302, next.getIntExtra("newsId", 0));
		final ImgNewsDetailActivity gallery = Robolectric.buildActivity(ImgNewsDetailActivity.class, next).setup().get();
		final TextView index = (TextView) gallery.findViewById(R.id.img_index);
		// The index reads current over total: 1/3 on open and 2/3 after paging to item 1.
		waitFor(() -> "1/3".equals(index.getText().toString()));
		assertEquals("图集：湿地", ((TextView) gallery.findViewById(R.id.img_title)).getText().toString());
		((android.support.v4.view.ViewPager) gallery.findViewById(R.id.img_pager)).setCurrentItem(1);
		assertEquals("2/3", index.getText().toString());
	}

	@Test
	public void videoTabListsAndPlays() throws Exception {
		XListView l = list(tab(main(), 3), R.id.newsListView, 2);
		View row = l.getAdapter().getView(2, null, l);
		assertTrue(text(row).contains("视频：江上龙舟"));
		JCVideoPlayer player = (JCVideoPlayer) row.findViewById(R.id.videocontroller1);
		player.ivThumb.performClick();
		// The expected path is built from the value StubServer.start returns, followed by the
		// video's media path.
		assertEquals("http://" + StubServer.start() + "/media/video/402.mp4", shadowOf(player.videoView).getVideoPath());
	}
}
