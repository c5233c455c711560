/*
 * Mounts fragments and screens that the start path never shows in a bare FragmentActivity, then
 * waits for their lists or pages to fill from the stub server. It also checks that leaving the
 * vote list during a load-more still shows the no-more toast. Finally it checks that BackService
 * posts notification 10, pointing at the config screen, when the server offers a newer version.
 */
package com.garlevel.zslj;

import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.webkit.WebView;
import android.widget.ListView;

import com.garlevel.hljrb.jb.ConfigActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.Fragment.action.ActionFragmentItem;
import com.garlevel.zslj.Fragment.epaper.EpaperFragmentItem;
import com.garlevel.zslj.Fragment.fun.FunFragmentItem;
import com.garlevel.zslj.Fragment.voteList.VoteListFragment;
import com.garlevel.zslj.detail.WNGZDetailActivity;
import com.garlevel.zslj.service.BackService;
import com.garlevel.zslj.vote.VoteListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnstartedPartsTest {
	static {
		StubServer.start();
	}

	@Test
	public void listsAndPaperShowServerData() throws Exception {
		ActionFragmentItem action = new ActionFragmentItem();
		// The category id selects the stub data: category 22 must yield at least 12 rows, and
		// category 5 at least 6.
		action.setCategory(22, 0, 0, null);
		assertListFills(host(action), R.id.newsListView, 12);
		FunFragmentItem fun = new FunFragmentItem();
		fun.setCategory(5, 0, 0, null);
		assertListFills(host(fun), R.id.newsListView, 6);
		assertListFills(host(new VoteListFragment()), R.id.newsListView, 4);
		assertListFills(Robolectric.buildActivity(VoteListActivity.class).setup().get(), R.id.listView, 4);
		final WebView page = (WebView) host(new EpaperFragmentItem()).findViewById(R.id.webview);
		waitFor(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:initHtml("));
		// The paper page's injected data must include page A01.
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("A01"));

		WNGZDetailActivity wngz = Robolectric.buildActivity(WNGZDetailActivity.class).setup().get();
		// Called with null as its view, it must still finish the screen.
		wngz.goBack(null);
		assertTrue(wngz.isFinishing());
	}

	@Test
	public void voteListLeftDuringLoadMoreStillSaysNoMore() throws Exception {
		VoteListFragment votes = new VoteListFragment();
		FragmentActivity screen = host(votes);
		assertListFills(screen, R.id.newsListView, 4);
		ListView list = (ListView) screen.findViewById(R.id.newsListView);
		// The last row is the load-more footer; the fragment is removed right after the click,
		// before the load returns.
		list.performItemClick(null, list.getCount() - 1, 0);
		screen.getSupportFragmentManager().beginTransaction().remove(votes).commitNow();
		// The toast must still appear after removal, so the load's callback cannot depend on the
		// fragment being attached.
		waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void backServiceNotifiesNewVersion() throws Exception {
		StubServer.setVersion("9.9");
		try {
			BackService service = Robolectric.buildService(BackService.class).create().get();
			final NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
			// getNotification returns null until the notification is posted, so waitFor keeps
			// polling until id 10 appears.
			waitFor(() -> shadowOf(nm).getNotification(10));
			assertEquals(ConfigActivity.class.getName(), shadowOf(shadowOf(nm).getNotification(10).contentIntent).getSavedIntent().getComponent().getClassName());
		} finally {
			StubServer.setVersion("1.0");
		}
	}

	/**
	 * commitNow adds the fragment synchronously, so its view exists when this returns.
	 */
	private static FragmentActivity host(Fragment fragment) {
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
		return host;
	}

	/**
	 * Passes once at least count rows are present, with header or footer rows included in the
	 * count.
	 */
	private static void assertListFills(Activity screen, int id, final int count) throws Exception {
		final ListView list = (ListView) screen.findViewById(id);
		waitFor(() -> list.getAdapter().getCount() >= count);
	}
}
