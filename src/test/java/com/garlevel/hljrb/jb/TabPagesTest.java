/*
 * Exercises three tabs of the main screen's pager: the paper tab, the live tab and the link tab.
 * For the paper tab it covers the page pager, the date history popup and the article link. Each
 * live row is checked to open a different screen by kind, and the link tab's WebView is checked
 * for its URL. Helpers select a tab and wait for its fragment's view, read a WebView's last loaded
 * URL, and click every live row in turn while collecting the started intents. Tab positions 4, 5
 * and 6 are fixed here, and calls into page JavaScript go by reflection through the object
 * registered as jsObj.
 */
package com.garlevel.hljrb.jb;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlevel.UI.XListView;
import com.garlevel.activity.LiveDetileActivity;
import com.garlevel.activity.LivecolumnActivity;
import com.garlevel.activity.LivevideoActivity;
import com.garlevel.activity.LivewebviewDetilsActivity;
import com.garlevel.android.view.verticalviewpager.VerticalViewPager;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.Fragment.epaper.PaperFragmentItem;
import com.garlevel.zslj.Fragment.indexItem.LivecolumnFragmentItem;
import com.garlevel.zslj.Fragment.wailian.WailianItemFragment;
import com.garlevel.zslj.detail.EpaperArticleDetailActivity;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TabPagesTest {
	static {
		StubServer.start();
	}

	/**
	 * Selects the tab, then polls: instantiateItem returns the adapter's fragment for that
	 * position. The lambda yields null, so waitFor keeps waiting, until the fragment's view
	 * exists, and then casts the fragment to the requested type; a mismatched type fails with
	 * ClassCastException.
	 */
	static <T extends Fragment> T tab(final MainFragment main, final int position, final Class<T> type) throws Exception {
		main.pager.setCurrentItem(position);
		return waitFor(() -> {
			Fragment f = (Fragment) main.pager.getAdapter().instantiateItem(main.pager, position);
			return f.getView() != null ? type.cast(f) : null;
		});
	}

	/**
	 * Pages here receive their data through loaded javascript: URLs, so the last loaded URL holds
	 * the injected call and its JSON.
	 */
	static String page(WebView web) {
		return shadowOf(web).getLastLoadedUrl();
	}

	@Test
	public void paperPagesHistoryAndArticle() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		PaperFragmentItem paper = tab(main, 6, PaperFragmentItem.class);
		final VerticalViewPager pages = (VerticalViewPager) paper.getView().findViewById(R.id.pager);
		final WebView list = (WebView) paper.getView().findViewById(R.id.paper_list_webview);
		// The paper list is filled by loading an initHtml JavaScript call, so seeing that prefix
		// means the issue data has arrived.
		waitFor(() -> page(list).startsWith("javascript:initHtml("));
		assertTrue(page(list).contains("\"date\":\"2024-05-02\"") && page(list).contains("A02.png"));
		// The latest issue has two pages; after the earlier issue is picked below, the count drops
		// to one.
		assertEquals(2, pages.getAdapter().getCount());

		paper.getView().findViewById(R.id.history).performClick();
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		final ListView dates = (ListView) pop.getContentView();
		// Scans the popup's date list for the wanted issue. Returning null keeps waitFor polling
		// until the list has loaded, and the index found is the position clicked next.
		int at = waitFor(() -> {
			for (int i = 0; i < dates.getAdapter().getCount(); i++)
				if ("2024-05-01".equals(dates.getAdapter().getItem(i))) return i;
			return null;
		});
		dates.performItemClick(null, at, at);
		waitFor(() -> page(list).contains("劳动者之歌"));
		assertEquals(1, pages.getAdapter().getCount());

		// Fetches the page's JavaScript bridge object and invokes its article method reflectively,
		// with the id and title as strings, as page script would. That call starts the detail
		// screen from the main activity.
		Object js = shadowOf(list).getJavascriptInterface("jsObj");
		Method article = js.getClass().getMethod("article", String.class, String.class);
		article.setAccessible(true);
		article.invoke(js, "1011", "劳动者之歌");
		Intent open = shadowOf(main).getNextStartedActivity();
		// The string id passed to the bridge must arrive as the int extra aid.
		assertEquals(1011, open.getIntExtra("aid", 0));
		EpaperArticleDetailActivity detail = Robolectric.buildActivity(EpaperArticleDetailActivity.class, open).setup().get();
		final WebView body = (WebView) detail.findViewById(R.id.web_content);
		waitFor(() -> page(body).contains("<p>劳动者之歌。</p>"));
	}

	@Test
	public void livesOpenByKind() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		LivecolumnFragmentItem live = tab(main, 4, LivecolumnFragmentItem.class);
		XListView list = (XListView) live.getView().findViewById(R.id.live_listView);
		// Expected screen for each of the four stub lives in list order: text, web page, video,
		// then text again.
		Class<?>[] kinds = { LiveDetileActivity.class, LivewebviewDetilsActivity.class, LivevideoActivity.class, LiveDetileActivity.class };
		openLives(main, list, kinds);

		// The same four lives are reached from a second entry point, the live column screen, and
		// must open the same way.
		main.findViewById(R.id.button_st).performClick();
		LivecolumnActivity bar = Robolectric.buildActivity(LivecolumnActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		Intent[] opened = openLives(bar, (XListView) bar.findViewById(R.id.live_listView), kinds);

		LiveDetileActivity text = Robolectric.buildActivity(LiveDetileActivity.class, opened[0]).setup().get();
		final ListView posts = (ListView) text.findViewById(R.id.live_post_list);
		// Two posts, plus whatever header and footer rows the list adds.
		waitFor(() -> posts.getAdapter().getCount() == 2 + posts.getHeaderViewsCount() + posts.getFooterViewsCount());
		LivewebviewDetilsActivity web = Robolectric.buildActivity(LivewebviewDetilsActivity.class, opened[1]).setup().get();
		assertTrue(page((WebView) web.findViewById(R.id.deal_webview)).endsWith("/html/live/2.html"));
		assertTrue(opened[2].getStringExtra("webviewurl").endsWith("/media/video/live3.mp4"));
		Robolectric.buildActivity(LivevideoActivity.class, opened[2]).setup();
	}

	/**
	 * Waits until the adapter wrapped by the header wrapper holds four lives, then clicks
	 * positions 1 to 4, skipping the header at position 0. Each click must start the expected
	 * screen with liveid equal to the clicked position, so live n sits at row n.
	 */
	static Intent[] openLives(final Activity host, final XListView list, Class<?>[] kinds) throws Exception {
		waitFor(() -> ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == 4);
		Intent[] opened = new Intent[4];
		for (int i = 0; i < 4; i++) {
			list.performItemClick(null, i + 1, i + 1);
			opened[i] = nextStarted(host);
			assertEquals(kinds[i].getName(), opened[i].getComponent().getClassName());
			assertEquals(i + 1, opened[i].getIntExtra("liveid", 0));
		}
		return opened;
	}

	@Test
	public void linkTabShowsServerLink() throws Exception {
		// Starts from the splash so the main screen gets the intent and data the splash prepares;
		// tab 5 is the link tab, whose view is itself a WebView.
		Activity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		MainFragment main = Robolectric.buildActivity(MainFragment.class, nextStarted(splash)).setup().get();
		WailianItemFragment link = tab(main, 5, WailianItemFragment.class);
		assertEquals("http://" + StubServer.start() + "/html/link/9.html", page((WebView) link.getView()));
	}
}
