/*
 * Drives the subject flow against the stub server started in the static block. A tap on the main
 * list at adapter position 4 opens the subject screen, and the test checks that screen's title,
 * summary, cover image and news list. Taps on its two news rows must then start the matching
 * detail screens. Robolectric only records a started intent, so each one is handed to a freshly
 * built activity.
 */
package com.garlevel.zslj.detail;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garlevel.UI.XListView;
import com.garlevel.hljrb.jb.MainFragment;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SubjectTest {
	static {
		StubServer.start();
	}

	private static XListView list(final View screen, final int id, final int rows) throws Exception {
		// The lambda gives the list only once it exists, is enabled and has rows plus two entries,
		// for example a count of 12 for 10 rows; until then it gives null, which waitFor is relied
		// on to wait past.
		return waitFor(() -> {
			XListView l = (XListView) screen.findViewById(id);
			return l != null && l.getCount() == rows + 2 && l.isEnabled() ? l : null;
		});
	}

	private static Intent tap(android.app.Activity from, XListView l, int position) throws Exception {
		// The row view comes straight from the adapter rather than from the laid-out list, so the
		// click works even when no layout pass has placed the rows.
		l.performItemClick(l.getAdapter().getView(position, null, l), position, 0);
		return nextStarted(from);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void subjectHeaderAndNewsOpenTheirScreens() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		Intent open = tap(main, list(main.getWindow().getDecorView(), R.id.listView, 10), 4);
		assertEquals(104, open.getIntExtra("newsId", 0));
		SubjectDetail4ListView subject = Robolectric.buildActivity(SubjectDetail4ListView.class, open).setup().get();
		View screen = subject.getWindow().getDecorView();
		assertEquals("专题：乡村振兴进行时", text(screen, R.id.subject_title));
		assertEquals("专题：乡村振兴进行时。", text(screen, R.id.subject_summary));
		final ImageView face = (ImageView) subject.findViewById(R.id.subject_face);
		// Waits until the cover image has a drawable, which only happens after the image has
		// loaded.
		waitFor(() -> face.getDrawable());
		XListView news = list(screen, R.id.subject_listView, 2);
		// Adapter positions 1 and 2 are the two news rows, opening news 501 and image news 502
		// below, so position 0 is not a news row.
		assertEquals("专题一：新农机下田", text(news.getAdapter().getView(1, null, news), R.id.baol_title));
		Intent next = tap(subject, news, 1);
		assertEquals(NewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(501, next.getIntExtra("newsId", 0));
		next = tap(subject, news, 2);
		assertEquals(ImgNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(502, next.getIntExtra("newsId", 0));
	}
}
