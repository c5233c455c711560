/*
 * Checks that the splash screen starts the main screen, and that the main screen's tabs, category
 * URLs and first-category headlines match the stub server's data. Expected values are rebuilt from
 * StubServer's lists rather than hard-coded, so edits to the stub data keep this test consistent.
 */
package com.garlevel.hljrb.jb;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.garlevel.TestSupport;
import com.garlevel.domain.Category;
import com.garlevel.stubserver.Start;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.PublicValue;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	static {
		StubServer.start();
	}

	@Test
	public void splashHandsOverToMainScreenWithServerCategoriesAndNews() throws Exception {
		// Pins the server version so the splash takes its normal path to the main screen; tests
		// that raise the version reset it to this value.
		StubServer.setVersion("1.0");
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = TestSupport.nextStarted(splash);
		assertEquals(MainFragment.class.getName(), next.getComponent().getClassName());
		assertEquals("http://" + StubServer.start() + "/img/M/ad/L_spring.png", splash.adImgUrl);

		final MainFragment main = Robolectric.buildActivity(MainFragment.class, next).setup().get();
		// Headlines load asynchronously, and Start.titles stays empty until they arrive.
		TestSupport.waitFor(() -> !Start.titles(main).isEmpty());
		List<String> tabs = new ArrayList<String>(), urls = new ArrayList<String>(), titles = new ArrayList<String>();
		for (JsonElement e : StubServer.list("categories")) {
			tabs.add(e.getAsJsonObject().get("summary").getAsString());
			// Categories without a url map to null, which is what PublicValue.CATEGORYS reports
			// through getUrl for them.
			urls.add(e.getAsJsonObject().has("url") ? e.getAsJsonObject().get("url").getAsString() : null);
		}
		assertEquals(tabs, Start.tabs(main));
		List<String> shown = new ArrayList<String>();
		for (Category c : PublicValue.CATEGORYS) shown.add(c.getUrl());
		assertEquals(urls, shown);

		for (JsonElement e : StubServer.list("news")) {
			JsonObject n = e.getAsJsonObject();
			// Mirrors the screen's selection rule: skip items that have a newstype, keep only
			// items of the first category, and stop at ten titles.
			if (!n.has("newstype") && titles.size() < 10 && n.get("cid").getAsInt() == PublicValue.CATEGORYS.get(0).getId()) titles.add(n.get("title").getAsString());
		}
		assertEquals(titles, Start.titles(main));
	}
}
