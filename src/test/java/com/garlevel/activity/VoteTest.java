/*
 * Tests voting from start to finish. A logged-in member opens the vote list from MineActivity,
 * taps the second row, and VoteDetailActivity is opened twice with the same intent. Each time,
 * shown reads the vote JSON the screen passes to its web page and records the second item's count.
 * If no vote was cast yet, shown votes through the page's JavaScript bridge. The second opening
 * must therefore report voted and a count one higher than the first.
 */
package com.garlevel.activity;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.detail.VoteDetailActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {
	static {
		StubServer.start();
	}

	/**
	 * Returns the object passed to renderVote, plus a count field copied from data.items[1].count;
	 * it votes only when voted is false, and waits for the success toast.
	 */
	private static JsonObject shown(Intent intent) throws Exception {
		VoteDetailActivity detail = Robolectric.buildActivity(VoteDetailActivity.class, intent).setup().get();
		final WebView web = (WebView) detail.findViewById(R.id.webView);
		String js = waitFor(() -> {
			String url = shadowOf(web).getLastLoadedUrl();
			// Returning null keeps waitFor polling until the web view has loaded the render call.
			return url.startsWith("javascript:renderVote(") ? url : null;
		});
		// The 22 skipped characters are exactly javascript:renderVote( (10 + 1 + 10 + 1), and the
		// last character is the closing parenthesis, which leaves only the JSON argument.
		JsonObject vote = JsonParser.parseString(js.substring(22, js.length() - 1)).getAsJsonObject();
		vote.addProperty("count", vote.getAsJsonObject("data").getAsJsonArray("items").get(1).getAsJsonObject().get("count").getAsInt());
		if (!vote.get("voted").getAsBoolean()) {
			Object page = shadowOf(web).getJavascriptInterface("jsObj");
			Method m = page.getClass().getMethod("userSurvey", String.class);
			// setAccessible lets the reflective call through even if the bridge class is not
			// public to the test.
			m.setAccessible(true);
			m.invoke(page, "12");
			waitFor(() -> "投票成功".equals(ShadowToast.getTextOfLatestToast()));
		}
		return vote;
	}

	@Test
	public void voteFromMyScreen() throws Exception {
		Tools.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(StubServer.find("members", "id", "252"), Member.class));
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.vote).performClick();
		VoteListActivity votes = Robolectric.buildActivity(VoteListActivity.class, nextStarted(mine)).setup().get();
		final ListView list = (ListView) votes.findViewById(R.id.listView);
		// getCount() > 2 waits for at least three rows, then renders row 1 for inspection; until
		// then null keeps waitFor polling.
		View row = waitFor(() -> list.getAdapter().getCount() > 2 ? list.getAdapter().getView(1, null, list) : null);
		assertEquals("您最喜爱的栏目", ((TextView) row.findViewById(R.id.vote_title)).getText().toString());
		list.performItemClick(row, 1, 0);
		Intent open = nextStarted(votes);
		// The first opening casts the vote, so it must see voted as false; the second opening sees
		// the result.
		JsonObject before = shown(open);
		assertTrue(!before.get("voted").getAsBoolean());
		JsonObject after = shown(open);
		assertTrue(after.get("voted").getAsBoolean());
		assertEquals(before.get("count").getAsInt() + 1, after.get("count").getAsInt());
	}
}
