/*
 * Tests the works manager. A member logs in through UserServer against the stub server and opens
 * WorksListActivity from MineActivity. The test then moves works between the edit, timed and
 * published lists (fragment types 0, 1 and 2) using row buttons and the publish dialog. It checks
 * both the rows the RecyclerViews show and the records the stub server holds. Other tests drive
 * WorkDetailActivity to load a draft, attach pictures, a video and a recording, crop a cover and
 * open a preview. Helpers share the static PublicValue category lists, the stub server's
 * collections and Robolectric's latest dialog and toast, so each step relies on the previous click
 * having opened the expected dialog.
 */
package com.garlevel.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.garlevel.TestSupport;
import com.garlevel.domain.Category;
import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.MainServer;
import com.garlevel.server.UserServer;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.Tools;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.czt.mp3recorder.MP3Recorder;
import com.luck.picture.lib.AudioRecordActivity;
import com.yalantis.ucrop.UCrop;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class WorksTest {
	static {
		StubServer.start();
	}

	static void login() throws Exception {
		// Logs in with the stub account and stores the member parsed from the reply's data field
		// as the current user.
		JSONObject json = new JSONObject(new UserServer().login("13800138000", "123456"));
		Tools.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(json.getString("data"), Member.class));
	}

	static WorksListActivity openWorks() throws Exception {
		return worksScreen().get();
	}

	static ActivityController<WorksListActivity> worksScreen() throws Exception {
		login();
		// Categories are fetched only when the shared static list is empty, so a later test in the
		// same run reuses what an earlier one loaded.
		if (PublicValue.CATEGORYS.isEmpty()) {
			JSONArray cats = new JSONObject(new MainServer().getNewsCategoryAndADPath()).getJSONArray("listCategory");
			for (int i = 0; i < cats.length(); i++) PublicValue.CATEGORYS.add(new Gson().fromJson(cats.getString(i), Category.class));
		}
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		View row = mine.findViewById(R.id.ll_works_manager);
		// The works row must be visible for this member before it is tapped.
		assertEquals(View.VISIBLE, row.getVisibility());
		click(row);
		Intent next = TestSupport.nextStarted(mine);
		assertEquals(WorksListActivity.class.getName(), next.getComponent().getClassName());
		// Returns the controller rather than the activity so a caller can later pause, stop and
		// destroy the screen.
		return Robolectric.buildActivity(WorksListActivity.class, next).setup();
	}

	/**
	 * Matches fragments by their type argument; returns null when no fragment carries the
	 * requested type.
	 */
	static WorksListFragment list(WorksListActivity a, int type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments())
			if (f.getArguments().getInt("type") == type) return (WorksListFragment) f;
		return null;
	}

	static List<String> shown(WorksListFragment f) {
		RecyclerView rv = f.mRV;
		// RecyclerView binds child rows only after measure and layout, so it is laid out in a
		// 1080x8000 box; only rows that fit in that height are listed.
		rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
		rv.layout(0, 0, 1080, 8000);
		List<String> out = new ArrayList<>();
		for (int i = 0; i < rv.getChildCount(); i++)
			out.add(((TextView) rv.getChildAt(i).findViewById(R.id.tv_title)).getText() + " " + ((TextView) rv.getChildAt(i).findViewById(R.id.tv_time)).getText());
		return out;
	}

	static boolean shows(WorksListFragment f, String text) {
		for (String s : shown(f))
			if (s.contains(text)) return true;
		return false;
	}

	/**
	 * Lays the list out first so the children exist, then clicks the given button in the first row
	 * whose title contains the text; fails with the title as message when no row matches.
	 */
	static void tap(WorksListFragment f, String title, int button) {
		shown(f);
		for (int i = 0; i < f.mRV.getChildCount(); i++)
			if (((TextView) f.mRV.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().contains(title)) {
				click(f.mRV.getChildAt(i).findViewById(button));
				return;
			}
		throw new AssertionError(title);
	}

	static void click(View v) {
		// Idles the main looper first, so the click happens after the work queued by the previous
		// step.
		TestSupport.idle(0);
		v.performClick();
	}

	/**
	 * Completes the publish dialog opened by a row button. It opens the category picker, picks the
	 * first entry of PublicValue.ALL_CATEGORYS that is not selected, and confirms it. When timed
	 * is true it also fills the timer dialog, then confirms. Returns the picked category id as a
	 * string, for comparing with the server record.
	 */
	static String publish(boolean timed) {
		Dialog d = ShadowDialog.getLatestDialog();
		click(d.findViewById(R.id.ll_set_category));
		Dialog c = ShadowDialog.getLatestDialog();
		ListView lv = c.findViewById(R.id.lv_media);
		int i = 0;
		while (PublicValue.ALL_CATEGORYS.get(i).isSelect) i++;
		lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, i);
		click(c.findViewById(R.id.iv_enter));
		if (timed) {
			click(d.findViewById(R.id.ll_set_timer));
			// The timer dialog's content holds one group: child 0 is the confirm control, child 1
			// the DatePicker and child 2 the TimePicker, as the casts below rely on.
			ViewGroup picker = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
			((DatePicker) picker.getChildAt(1)).updateDate(2030, 0, 2);
			((TimePicker) picker.getChildAt(2)).setHour(3);
			((TimePicker) picker.getChildAt(2)).setMinute(4);
			click(picker.getChildAt(0));
		}
		click(d.findViewById(R.id.btn_confirm));
		return PublicValue.ALL_CATEGORYS.get(i).getId() + "";
	}

	@Test
	public void actionsMoveWorksBetweenLists() throws Exception {
		WorksListActivity a = openWorks();
		WorksListFragment edit = list(a, 0), timed = list(a, 1), pub = list(a, 2);
		// Rows arrive asynchronously, so this waits for both drafts and the published work to
		// appear before any tap.
		TestSupport.waitFor(() -> shows(edit, "夜市烟火气") && shows(edit, "城市更新观察") && shows(pub, "新学期开学"));
		tap(edit, "夜市烟火气", R.id.ib_dingshifabu);
		String cat = publish(true);
		// A timed publish must move the work from the edit list into the timed list, with the
		// chosen time shown.
		TestSupport.waitFor(() -> shows(timed, "夜市烟火气 发布时间:2030-01-02 03:04") && !shows(edit, "夜市烟火气"));
		// The server record must carry the category picked in the dialog, not only the list.
		assertEquals(cat, StubServer.find("works", "id", "68150").get("categoryid").getAsString());
		tap(edit, "城市更新观察", R.id.ib_zhijiefabu);
		publish(false);
		TestSupport.waitFor(() -> shows(pub, "城市更新观察") && !shows(edit, "城市更新观察"));
		// The count is taken before the tap, so the new push is found at index pushes, the first
		// entry added after it.
		int pushes = StubServer.list("pushes").size();
		tap(pub, "城市更新观察", R.id.ib_tuisong);
		JsonObject push = TestSupport.waitFor(() -> StubServer.list("pushes").size() > pushes ? StubServer.list("pushes").get(pushes).getAsJsonObject() : null);
		// The push must name work 68149 and admin 251; both are joined into one string so a single
		// assertion checks them.
		assertEquals("68149 251", push.get("newsid").getAsString() + " " + push.get("adminid").getAsString());
		tap(pub, "城市更新观察", R.id.ib_chehui);
		TestSupport.waitFor(() -> shows(edit, "城市更新观察") && !shows(pub, "城市更新观察"));
		tap(edit, "城市更新观察", R.id.ib_shanchu);
		TestSupport.waitFor(() -> !shows(edit, "城市更新观察"));
		// Deletion must remove the record from the stub server, not only the row from the list.
		assertNull(StubServer.find("works", "id", "68149"));
	}

	@Test
	public void timedListActionsMoveTaskToItsList() throws Exception {
		// Clones timed work 68151 into 68193 and 68194, with taskid offset by 1000 (68193 gives
		// 69193), so each copy has its own ids and title.
		for (int id = 68193; id <= 68194; id++) {
			JsonObject w = StubServer.find("works", "id", "68151").deepCopy();
			w.addProperty("id", id);
			w.addProperty("newsid", id);
			w.addProperty("taskid", id + 1000);
			w.addProperty("title", "稿件：定时" + id);
			StubServer.list("works").add(w);
		}
		WorksListActivity a = openWorks();
		WorksListFragment edit = list(a, 0), timed = list(a, 1), pub = list(a, 2);
		TestSupport.waitFor(() -> shows(timed, "定时68193") && shows(timed, "定时68194"));
		tap(timed, "定时68193", R.id.ib_pullback);
		// Pulling back must land the work in the edit list only; the published list is checked as
		// well.
		TestSupport.waitFor(() -> shows(edit, "定时68193") && !shows(timed, "定时68193") && !shows(pub, "定时68193"));
		tap(timed, "定时68194", R.id.ib_lijifabu);
		publish(false);
		TestSupport.waitFor(() -> shows(pub, "定时68194") && !shows(timed, "定时68194") && !shows(edit, "定时68194"));
	}

	@Test
	public void publishAnsweredAfterLeavingTheListsIsTaken() throws Exception {
		// The copy is forced into edit state so it appears in the edit list, with a title no other
		// work has.
		JsonObject w = StubServer.find("works", "id", "68150").deepCopy();
		w.addProperty("id", 68195);
		w.addProperty("state", "edit");
		w.addProperty("title", "稿件：离开后发布");
		StubServer.list("works").add(w);
		ActivityController<WorksListActivity> screen = worksScreen();
		WorksListFragment edit = list(screen.get(), 0);
		TestSupport.waitFor(() -> shows(edit, "离开后发布"));
		tap(edit, "离开后发布", R.id.ib_zhijiefabu);
		publish(false);
		// Polls the shared record for up to 500 × 20 ms, about 10 seconds, until the server marks
		// it pub; the screen is torn down only after the server has handled the publish.
		for (int i = 0; i < 500 && !"pub".equals(w.get("state").getAsString()); i++) Thread.sleep(20);
		screen.pause().stop().destroy();
		// The success toast must still appear after the list screen is destroyed.
		TestSupport.waitFor(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void draftTypeIsTheDraftsAndNotChosenClearsTheTag() throws Exception {
		login();
		WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, new Intent().putExtra("newsId", "68153")).setup().get();
		// The draft has loaded once its news type is shown; the tag dialog is used only after
		// that.
		TestSupport.waitFor(() -> "文字".equals(d.tv_news_type.getText().toString()));
		click(d.tv_tag);
		click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_not_do));
		// Choosing the not-set option must restore the placeholder kept in the content description
		// as the text, and leave no current tag.
		assertEquals(d.tv_tag.getContentDescription().toString(), d.tv_tag.getText().toString());
		assertNull(d.tv_tag.getCurrent());
	}

	/**
	 * Depth-first walk that clicks every TextView whose text equals the string, not only the first
	 * one found.
	 */
	static void tapText(View v, String text) {
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) click(v);
		else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) tapText(((ViewGroup) v).getChildAt(i), text);
	}

	/**
	 * Opens the attach menu, picks the media kind by view id, taps the sheet entry with the given
	 * text, and returns the intent the editor started, which the caller answers through
	 * receiveResult.
	 */
	static Intent attach(WorkDetailActivity d, int menu, String sheet) throws Exception {
		click(d.findViewById(R.id.ib_choose_file));
		TestSupport.idle(0);
		click(ShadowDialog.getLatestDialog().findViewById(menu));
		tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), sheet);
		return TestSupport.nextStarted(d);
	}

	/**
	 * Writes size bytes, each equal to (byte) size, into the cache dir; for example, 400 gives 400
	 * bytes of value 400 - 256 = 144.
	 */
	static byte[] made(String name, int size) throws Exception {
		byte[] b = new byte[size];
		Arrays.fill(b, (byte) size);
		Files.write(new File(RuntimeEnvironment.getApplication().getCacheDir(), name).toPath(), b);
		return b;
	}

	/** A picture on the device: 64x64, blue from row 14 to row 49, red above and below. */
	static byte[] picture(String name) throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		// Pixel i goes to column i % 64 and row i / 64, so the 36 blue rows sit between 14 red
		// rows above and 14 below.
		for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, i / 64 >= 14 && i / 64 < 50 ? 0x0000ff : 0xff0000);
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		ImageIO.write(img, "png", f);
		// Returns the encoded PNG bytes, because uploads are compared byte for byte with the
		// stored file.
		return Files.readAllBytes(f.toPath());
	}

	/**
	 * Finds an upload whose name matches, whose path starts with dir, and whose file stored at
	 * /qmt_f + path + name has exactly these bytes; returns null until all three hold, so waitFor
	 * keeps polling.
	 */
	static JsonObject uploaded(String name, String dir, byte[] bytes) {
		for (JsonElement e : StubServer.list("uploads")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("name").getAsString().equals(name) && f.get("path").getAsString().startsWith(dir)
					&& Arrays.equals(bytes, StubServer.file("/qmt_f" + f.get("path").getAsString() + name))) return f;
		}
		return null;
	}

	@Test
	public void draftEditorLoadsUploadsCropsAndPreviews() throws Exception {
		login();
		WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, new Intent().putExtra("newsId", "68148")).setup().get();
		// The draft starts with three attachments; two pictures, a video and a recording raise the
		// count to 5, 6 and 7.
		TestSupport.waitFor(() -> d.et_title.getText().toString().equals("稿件：春耕一线见闻") && d.lv_attachment.getAdapter().getCount() == 3);
		assertEquals("测试用户", d.et_author.getText().toString());
		d.et_title.setText("稿件：春耕新标题");
		d.et_author.setText("记者乙");
		byte[] pic1 = picture("w3pic1.png"), pic2 = picture("w3pic2.png"), clip = made("w3clip.mp4", 400);
		File cache = RuntimeEnvironment.getApplication().getCacheDir();
		Intent pick = attach(d, R.id.iv_picture, "相册");
		assertEquals(Intent.ACTION_PICK + " " + MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getAction() + " " + pick.getData());
		// Both pictures go back as ClipData items, the multi-select form, rather than through
		// setData.
		ClipData two = ClipData.newRawUri("", Uri.fromFile(new File(cache, "w3pic1.png")));
		two.addItem(new ClipData.Item(Uri.fromFile(new File(cache, "w3pic2.png"))));
		Intent answer = new Intent();
		answer.setClipData(two);
		shadowOf(d).receiveResult(pick, Activity.RESULT_OK, answer);
		TestSupport.waitFor(() -> d.lv_attachment.getAdapter().getCount() == 5 && uploaded("w3pic1.png", "/geren/", pic1) != null && uploaded("w3pic2.png", "/geren/", pic2) != null);
		pick = attach(d, R.id.iv_video, "本地视频");
		assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, pick.getData());
		shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(cache, "w3clip.mp4"))));
		TestSupport.waitFor(() -> d.lv_attachment.getAdapter().getCount() == 6 && uploaded("w3clip.mp4", "/geren/", clip) != null);
		Intent record = attach(d, R.id.iv_audio, "录音");
		AudioRecordActivity rec = Robolectric.buildActivity(AudioRecordActivity.class, record).setup().get();
		click(rec.findViewById(R.id.audio_button));
		TestSupport.idle(0);
		// Records for just over three seconds of real time and advances the main looper by four
		// seconds before the stop tap.
		Thread.sleep(3100);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		click(rec.findViewById(R.id.audio_button));
		TestSupport.idle(0);
		// The recorder's own result code and intent are passed back to the editor as the answer to
		// the record request.
		shadowOf(d).receiveResult(record, shadowOf(rec).getResultCode(), shadowOf(rec).getResultIntent());
		TestSupport.waitFor(() -> d.lv_attachment.getAdapter().getCount() == 7 && uploaded("newgen.mp3", "/geren/", MP3Recorder.data) != null);
		click(d.lv_attachment.getAdapter().getView(3, null, d.lv_attachment).findViewById(R.id.tv_set_face));
		assertEquals(View.VISIBLE, d.ll_cover.getVisibility());
		click(d.tv_start_crop);
		// UCrop.result is polled until the crop has produced its intent, which is then delivered
		// to onActivityResult directly.
		Intent cropResult = TestSupport.waitFor(() -> UCrop.result);
		File cropped = new File(UCrop.getOutput(cropResult).getPath());
		d.onActivityResult(UCrop.REQUEST_CROP, Activity.RESULT_OK, cropResult);
		JsonObject up = TestSupport.waitFor(() -> uploaded(cropped.getName(), "/zhiboweb/", Files.readAllBytes(cropped.toPath())));
		BufferedImage cover = ImageIO.read(new ByteArrayInputStream(StubServer.file("/qmt_f" + up.get("path").getAsString() + cropped.getName())));
		// Cropping the 64x64 picture to 64x36 keeps 36 rows, exactly the blue band from row 14 to
		// 49. Sampling column 32 at rows 0, 18 and 35 requires blue above 200 and red below 60,
		// which shows that the middle band was kept.
		assertEquals("64x36", cover.getWidth() + "x" + cover.getHeight());
		for (int y : new int[] { 0, 18, 35 }) assertTrue((cover.getRGB(32, y) & 0xff) > 200 && (cover.getRGB(32, y) >> 16 & 0xff) < 60);
		click(d.tv_preview);
		Intent next = TestSupport.nextStarted(d);
		// The preview gets the draft id and must still show the saved title and three attachments,
		// not the unsaved edits made above.
		assertEquals("68148", next.getStringExtra("draftId"));
		WorkPreviewActivity preview = Robolectric.buildActivity(WorkPreviewActivity.class, next).setup().get();
		TestSupport.waitFor(() -> ((TextView) preview.findViewById(R.id.preview_title)).getText().toString().equals("稿件：春耕一线见闻")
				&& ((ListView) preview.findViewById(R.id.preview_lv_attachment)).getAdapter().getCount() == 3);
	}

	@Test
	public void draftEditorOffersCoverForPicturesOnly() throws Exception {
		login();
		WorkDetailActivity d = Robolectric.buildActivity(WorkDetailActivity.class, new Intent().putExtra("newsId", "68148")).setup().get();
		TestSupport.waitFor(() -> d.lv_attachment.getAdapter().getCount() == 3);
		String faces = "";
		for (int i = 0; i < 3; i++) faces += d.lv_attachment.getAdapter().getView(i, null, d.lv_attachment).findViewById(R.id.tv_set_face).getVisibility() + " ";
		// Only the first attachment shows the cover button; the other two are GONE.
		assertEquals(View.VISIBLE + " " + View.GONE + " " + View.GONE + " ", faces);
	}

	@Test
	public void worksListsShowEachStateWithRefreshAndLoadMore() throws Exception {
		WorksListActivity a = openWorks();
		WorksListFragment edit = list(a, 0), timed = list(a, 1), pub = list(a, 2);
		TestSupport.waitFor(() -> shows(edit, "稿件：春耕一线见闻 2024-05-01 10:00") && shows(timed, "稿件：端午活动预告 发布时间:2024-06-01 08:00")
				&& shows(pub, "稿件：新学期开学 2024-04-30 12:00"));
		// Each list shows only its own state: the timed work is absent from edit, and the draft is
		// absent from published.
		assertTrue(!shows(edit, "端午") && !shows(pub, "春耕"));
		int before = shown(pub).size();
		JsonObject w = StubServer.find("works", "id", "68152").deepCopy();
		w.addProperty("id", 68190);
		w.addProperty("title", "稿件：新增一篇");
		StubServer.list("works").add(w);
		// Load more must append exactly the one new work, 68190.
		pub.mRL.autoLoadmore();
		TestSupport.waitFor(() -> shown(pub).size() == before + 1 && shows(pub, "稿件：新增一篇"));
		// The title is changed on the object already held in the server list, so refresh must
		// reread it; the row count must stay the same.
		w.addProperty("title", "稿件：改过标题");
		pub.mRL.autoRefresh();
		TestSupport.waitFor(() -> shown(pub).size() == before + 1 && shows(pub, "稿件：改过标题"));
	}
}
