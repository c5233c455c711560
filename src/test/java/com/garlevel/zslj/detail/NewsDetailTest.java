/*
 * Loads article 101 in the detail screen and reads the data the screen injects into its WebView.
 * It then checks the menu's copy-link action, and checks that tapping a related item opens the
 * picture-news screen for item 102. The related item's ids come from the injected data, so the
 * test follows whatever the stub server lists first.
 */
package com.garlevel.zslj.detail;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {
	static {
		StubServer.start();
	}

	@Test
	public void articlePageCopyLinkAndRelated() throws Exception {
		Intent intent = new Intent().putExtra("newsId", 101).putExtra("title", "全省春耕生产全面展开");
		final NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
		final WebView web = (WebView) detail.findViewById(R.id.web_content);
		String init = waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:initHtml(") ? shadowOf(web).getLastLoadedUrl() : null);
		// Cuts off the 20-character javascript:initHtml( prefix and a 4-character tail to leave
		// the JSON argument; any change to how the screen wraps this call breaks these offsets.
		JsonObject data = JsonParser.parseString(init.substring(20, init.length() - 4)).getAsJsonObject().getAsJsonObject("data");
		assertEquals("全省春耕生产全面展开", data.get("title").getAsString());

		detail.findViewById(R.id.menu).performClick();
		// The menu opens a dialog whose copy action puts the article's page link on the clipboard.
		ShadowDialog.getLatestDialog().findViewById(R.id.copy_url).performClick();
		ClipboardManager clip = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("http://" + StubServer.start() + "/html/news/11/101.html", clip.getPrimaryClip().getItemAt(0).getText().toString());

		JsonObject related = data.getAsJsonArray("listrecommend").get(0).getAsJsonObject();
		Object page = shadowOf(web).getJavascriptInterface("jsObj");
		java.lang.reflect.Method recommend = page.getClass().getMethod("Recommend", int.class, int.class, int.class);
		recommend.setAccessible(true);
		// Recommend takes the related item's id, type and redirect type, and the screen it starts
		// depends on them; for this item it is the picture-news screen.
		recommend.invoke(page, related.get("id").getAsInt(), related.get("type").getAsInt(), related.get("redirectType").getAsInt());
		Intent next = nextStarted(detail);
		assertEquals(ImgNewsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(102, next.getIntExtra("newsId", 0));
	}
}
