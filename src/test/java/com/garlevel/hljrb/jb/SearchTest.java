/*
 * Drives the search flow end to end under Robolectric against the stub server: the main screen's
 * search button starts the search screen, a typed keyword starts the results screen, and a tapped
 * result starts the news detail. Each screen is built from the intent the previous screen started,
 * read from its shadow, so the clicks must run in this order. The second half checks that shortcut
 * buttons on the search and convenience screens open the browser screen with the expected title
 * and address. It also checks that sharing from that page carries the same title.
 */
package com.garlevel.hljrb.jb;

import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.garlevel.UI.XListView;
import com.garlevel.activity.SearchActivity;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.garlevel.zslj.other.BrowserActivity;

import cn.sharesdk.onekeyshare.OnekeyShare;
import com.garlevel.zslj.search.NewsSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	static {
		// Started in the static initializer so the stub server is up before Robolectric builds any
		// activity in this class.
		StubServer.start();
	}

	@Test
	public void searchOpensResultAndLinksOpenPages() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		main.findViewById(R.id.search_but).performClick();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		((EditText) search.findViewById(R.id.search_editext)).setText("博物馆");
		search.findViewById(R.id.search).performClick();
		NewsSearchActivity results = Robolectric.buildActivity(NewsSearchActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
		final XListView list = (XListView) results.findViewById(R.id.listView_search);
		// Results arrive asynchronously, so the test polls until the adapter holds the three
		// results the stub server returns for this keyword before reading any row.
		waitFor(() -> list.getAdapter().getCount() == 3);
		// Position 1 is the second row; the same position is clicked below, so the started detail
		// intent must carry that row's id, 108.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("省博物馆推出夜场", ((TextView) row.findViewById(R.id.baol_title)).getText().toString());
		list.performItemClick(row, 1, 0);
		Intent detail = shadowOf(results).getNextStartedActivity();
		assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(108, detail.getIntExtra("newsId", 0));

		search.findViewById(R.id.tqyb).performClick();
		assertPage(shadowOf(search).getNextStartedActivity(), "天气预报", "http://m.tianqi.com/");
		ConveActivity conve = Robolectric.buildActivity(ConveActivity.class).setup().get();
		conve.findViewById(R.id.cpcx).performClick();
		assertPage(shadowOf(conve).getNextStartedActivity(), "车票查询", "http://touch.qunar.com/h5/train/?bd_source=");
		conve.findViewById(R.id.tqyb).performClick();
		assertPage(shadowOf(conve).getNextStartedActivity(), "天气预报", "http://m.tianqi.com/");
	}

	/**
	 * Builds the browser screen from a captured intent, then checks its header title and the URL
	 * its WebView last loaded. It also checks that the share button hands the same title to
	 * OnekeyShare, read back through its static last field.
	 */
	private static void assertPage(Intent intent, String title, String url) {
		BrowserActivity page = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
		assertEquals(title, ((TextView) page.findViewById(R.id.headTitle)).getText().toString());
		assertEquals(url, shadowOf((WebView) page.findViewById(R.id.browserBody)).getLastLoadedUrl());
		page.findViewById(R.id.share).performClick();
		assertEquals(title, OnekeyShare.last.title);
	}
}
