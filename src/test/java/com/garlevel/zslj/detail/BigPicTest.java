/*
 * Opens an article that contains a picture and calls the page's showBigPic bridge method as page
 * script would. It then checks that the full-screen image screen loads the picture and closes on
 * tap.
 */
package com.garlevel.zslj.detail;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.garlevel.activity.ShowImageActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigPicTest {
	static {
		StubServer.start();
	}

	@Test
	public void articlePictureOpensFullScreen() throws Exception {
		Intent open = new Intent().putExtra("newsId", 107).putExtra("title", "哈尔滨新开三条公交线路");
		NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, open).setup().get();
		final WebView web = (WebView) detail.findViewById(R.id.web_content);
		String src = "http://" + StubServer.start() + "/img/M/news/107-1.png";
		// The article HTML sits inside an escaped JSON string in the javascript: URL, so the quote
		// before the image address appears as backslash-quote.
		waitFor(() -> shadowOf(web).getLastLoadedUrl().contains("<img src=\\\"" + src));

		Object js = shadowOf(web).getJavascriptInterface("jsObj");
		// The bridge method is found by reflection and made accessible before it is invoked with
		// the image address.
		Method showBigPic = js.getClass().getMethod("showBigPic", String.class);
		showBigPic.setAccessible(true);
		showBigPic.invoke(js, src);
		Intent big = nextStarted(detail);
		assertEquals(ShowImageActivity.class.getName(), big.getComponent().getClassName());
		ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, big).setup().get();
		final ImageView image = (ImageView) show.findViewById(R.id.big_image);
		// The picture loads asynchronously, so the test waits for a drawable.
		waitFor(() -> image.getDrawable() != null);
		image.performClick();
		assertEquals(true, show.isFinishing());
	}
}
