/*
 * Walks a reader's tip-off from the form through the stub server to the list and detail screens.
 * An image is attached by answering the picker and crop requests with fake results, and the region
 * spinners are filled. The form is then submitted three times: two submits check the missing-field
 * toasts and the third succeeds. Finally the test looks up the stored item in StubServer, works
 * out its row in the tip-off list, opens it, and checks the ids carried along.
 */
package com.garlevel.hljrb.jb;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.garlevel.activity.Addnews;
import com.garlevel.activity.BailActivity;
import com.garlevel.stubserver.StubServer;
import com.garlevel.zslj.detail.BaolDetailActivity;
import com.garlevel.zslj.detail.NewsDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipOffTest {
	static {
		StubServer.start();
	}

	/**
	 * Returns the stored news item with the given title, or null when there is none; the null case
	 * proves nothing was saved before a valid submit.
	 */
	private static JsonObject tipOff(String title) {
		return StubServer.find("news", "title", title);
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Polls the activity's started-for-result intents until one with the given action appears,
	 * returning null to keep waiting. Each poll consumes one entry, so requests with other actions
	 * are skipped.
	 */
	private static Intent forResult(final Activity a, final String action) throws Exception {
		return waitFor(() -> {
			ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
			return r != null && action.equals(r.intent.getAction()) ? r.intent : null;
		});
	}

	@Test
	public void submitTipOffThenListedAndOpened() throws Exception {
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		main.findViewById(R.id.button_bl).performClick();
		final Addnews form = Robolectric.buildActivity(Addnews.class, nextStarted(main)).setup().get();

		form.findViewById(R.id.addImage).performClick();
		// The negative button of the image-source dialog leads to the gallery pick request awaited
		// next.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Intent pick = forResult(form, Intent.ACTION_GET_CONTENT);
		// Answering the pick with a content URI makes the form request a crop. Answering the crop
		// with a 300x300 bitmap in the data extra then adds one thumbnail.
		shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/1")));
		Intent crop = forResult(form, "com.android.camera.action.CROP");
		shadowOf(form).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		waitFor(() -> ((LinearLayout) form.findViewById(R.id.imageList)).getChildCount() == 1);

		((Spinner) form.findViewById(R.id.sp_province)).setSelection(1);
		// Choosing a province fills the city and area spinners asynchronously, and an area must be
		// selected before submitting.
		waitFor(() -> ((Spinner) form.findViewById(R.id.sp_area)).getSelectedItem() != null);
		type(form, R.id.name_editext, "王先生");
		type(form, R.id.title_editext, "报料：井盖缺失");
		form.findViewById(R.id.bl_commit).performClick();
		// Phone is checked before content: the first submit lacks both fields and reports the
		// phone.
		assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
		type(form, R.id.phone_editext, "13500135000");
		form.findViewById(R.id.bl_commit).performClick();
		assertEquals("请填写内容", ShadowToast.getTextOfLatestToast());
		assertEquals(null, tipOff("报料：井盖缺失"));
		type(form, R.id.content_editext, "中山路口井盖缺失");
		form.findViewById(R.id.bl_commit).performClick();
		waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
		JsonObject kept = tipOff("报料：井盖缺失");
		assertEquals("中山路口井盖缺失", kept.get("body").getAsString());
		assertEquals("13500135000", kept.get("phone").getAsString());
		assertEquals("王先生", kept.get("name").getAsString());
		Spinner[] region = { form.findViewById(R.id.sp_province), form.findViewById(R.id.sp_city), form.findViewById(R.id.sp_area) };
		// The stored area is the three spinner selections joined with no separator.
		assertEquals("" + region[0].getSelectedItem() + region[1].getSelectedItem() + region[2].getSelectedItem(), kept.get("area").getAsString());

		// Counts the items with a newstype that come before the stored one; that count is used as
		// the item's row index in the tip-off list. The e == kept test relies on find handing back
		// the same instance that list holds.
		int row = 0;
		for (JsonElement e : StubServer.list("news")) {
			if (e == kept) break;
			if (e.getAsJsonObject().has("newstype")) row++;
		}
		BailActivity list = Robolectric.buildActivity(BailActivity.class).setup().get();
		final ListView view = (ListView) list.findViewById(R.id.listView_baol);
		// Header rows shift the clicked position; for example, row 2 under one header is position
		// 3.
		final int position = row + view.getHeaderViewsCount();
		// Requiring more rows than position plus footers ensures the target row itself has loaded.
		waitFor(() -> view.getCount() > position + view.getFooterViewsCount());
		shadowOf(view).performItemClick(position);
		Intent open = nextStarted(list);
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(kept.get("id").getAsInt(), open.getIntExtra("newsId", 0));

		// Reuses the same intent, with its newsId, but aims it at the tip-off detail screen.
		BaolDetailActivity detail = Robolectric.buildActivity(BaolDetailActivity.class, open.setClass(list, BaolDetailActivity.class)).setup().get();
		final WebView page = (WebView) detail.findViewById(R.id.web_content);
		String js = waitFor(() -> {
			String url = shadowOf(page).getLastLoadedUrl();
			return url.startsWith("javascript:initHtml(") ? url : null;
		});
		assertTrue(js.contains("报料：井盖缺失"));
	}
}
