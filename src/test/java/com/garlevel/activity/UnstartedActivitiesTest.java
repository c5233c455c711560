/*
 * Loads StActivity against the stub server and checks that its video list and news list fill with
 * server rows. It then saves member 252 as the current user and checks MyActivity's user name and
 * the activity its vote button starts.
 */
package com.garlevel.activity;

import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.Tools;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnstartedActivitiesTest {
	static {
		StubServer.start();
	}

	@Test
	public void stAndMyScreensShowServerData() throws Exception {
		StActivity st = Robolectric.buildActivity(StActivity.class).setup().get();
		final ListView videos = (ListView) st.findViewById(R.id.newsListView);
		// Rows arrive from a server reply after setup, so waitFor polls until the adapter holds at
		// least three.
		waitFor(() -> videos.getAdapter().getCount() >= 3);
		st.findViewById(R.id.textView_voide).performClick();
		final ListView news = (ListView) st.findViewById(R.id.listView);
		waitFor(() -> news.getAdapter().getCount() >= 12);

		// The member is saved before MyActivity is built, so the screen already has a stored user
		// when it is created.
		Member member = new Gson().fromJson(StubServer.find("members", "id", "252"), Member.class);
		Tools.saveUserInfo(RuntimeEnvironment.getApplication(), member);
		try {
			MyActivity my = Robolectric.buildActivity(MyActivity.class).setup().get();
			assertEquals("普通读者", ((TextView) my.findViewById(R.id.userName)).getText().toString());
			my.findViewById(R.id.vote).performClick();
			assertEquals(VoteListActivity.class.getName(), shadowOf(my).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Clearing in finally keeps the saved user out of later tests even when an assertion
			// fails.
			Tools.cleanUserInfo(RuntimeEnvironment.getApplication());
		}
	}
}
