/*
 * Exercises the ways a reader takes part in an article, checked against the stub server: comments
 * (with login on demand and a length limit), the comment list, a poll, a lucky-draw sign-up,
 * bookmarks, sharing and the saved font size. open starts a detail screen and waits for its web
 * view to get the page's initHtml call. page calls the web view's JavaScript bridge as the page
 * script would, and write fills and submits the newest dialog. login saves member 251 directly, so
 * tests that call it skip the login screen, and hasComment expects that member as author.
 */
package com.garlevel.zslj.detail;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.net.newgen.widget.dialog.ArtAlertDialog;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.edmodo.rangebar.RangeBar;
import com.garlevel.activity.LuckyActivity;
import com.garlevel.activity.LuckyLogonActivity;
import com.garlevel.activity.MineActivity;
import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.McollectActivity;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.reply.NewsReviewActivity;
import com.garlevel.zslj.user.LoginActivity;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TakingPartTest {
	static {
		StubServer.start();
	}

	private static <T extends Activity> T open(Class<T> type, int newsId) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), type).putExtra("newsId", newsId).putExtra("title", "标题");
		final T a = Robolectric.buildActivity(type, i).setup().get();
		final WebView web = (WebView) a.findViewById(R.id.web_content);
		// getLastLoadedUrl is null until the web view loads something, and String.valueOf turns
		// that into "null", so the check stays false instead of throwing.
		waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith("javascript:initHtml"));
		return a;
	}

	private static void login() {
		Tools.saveUserInfo(RuntimeEnvironment.getApplication(), new Gson().fromJson(StubServer.find("members", "id", "251"), Member.class));
	}

	private static String url(Activity a) {
		return shadowOf((WebView) a.findViewById(R.id.web_content)).getLastLoadedUrl();
	}

	private static void page(Activity a, String method, String arg) throws Exception {
		// Looks up the object registered under the JavaScript name "jsObj" and calls its
		// one-string method by name. setAccessible lets invoke work even when that object's class
		// is not public.
		Object js = shadowOf((WebView) a.findViewById(R.id.web_content)).getJavascriptInterface("jsObj");
		Method m = js.getClass().getMethod(method, String.class);
		m.setAccessible(true);
		m.invoke(js, arg);
	}

	private static void write(String text) {
		// Acts on the most recent dialog, so a reply dialog must already be open; a refused entry
		// leaves the same dialog in place, so later calls write into it again.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.edit)).setText(text);
		d.findViewById(R.id.save).performClick();
	}

	private static boolean hasComment(String text) {
		for (JsonElement e : StubServer.list("comments"))
			if (text.equals(e.getAsJsonObject().get("content").getAsString())) return e.getAsJsonObject().get("memberid").getAsInt() == 251;
		return false;
	}

	private static int count(String vote, int item) {
		// Reads the running count of answer number item (counted from 0) in the vote with the
		// given id, as the stub server holds it.
		return StubServer.find("votes", "id", vote).getAsJsonArray("items").get(item).getAsJsonObject().get("count").getAsInt();
	}

	private static boolean shows(ListView list, int id, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh from the adapter, so rows that are not on screen are checked
			// too. Rows without the id give null and are skipped.
			TextView t = (TextView) list.getAdapter().getView(i, null, list).findViewById(id);
			if (t != null && text.equals(t.getText().toString())) return true;
		}
		return false;
	}

	@Test
	public void commentAfterLogin() throws Exception {
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		// No one is logged in yet, so the reply button must lead to LoginActivity instead of a
		// dialog.
		detail.findViewById(R.id.reply).performClick();
		Intent next = nextStarted(detail);
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		((EditText) login.findViewById(R.id.loginName)).setText("13800138000");
		((EditText) login.findViewById(R.id.password)).setText("123456");
		login.findViewById(R.id.login).performClick();
		waitFor(login::isFinishing);
		// Delivers the login result to the detail screen as the system would, so the next reply
		// tap opens the comment dialog.
		shadowOf(detail).receiveResult(next, Activity.RESULT_OK, null);
		detail.findViewById(R.id.reply).performClick();
		final String text = "春耕评论" + System.nanoTime();
		write(text);
		// Passes only once the server holds the comment under member 251 and the success toast has
		// been shown.
		waitFor(() -> hasComment(text) && "评论成功".equals(ShadowToast.getTextOfLatestToast()));

		// The login from above still holds, so a reply on the lucky-draw screen is accepted
		// without logging in again.
		LuckDetailActivity luck = open(LuckDetailActivity.class, 105);
		luck.findViewById(R.id.reply).performClick();
		final String luckText = "抽奖评论" + System.nanoTime();
		write(luckText);
		waitFor(() -> hasComment(luckText));
	}

	@Test
	public void commentEmptyOrOverLongRefused() throws Exception {
		login();
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		// Taken before any attempt, so the final check proves that the refused entries saved
		// nothing and the accepted one saved exactly one comment.
		final int before = StubServer.list("comments").size();
		detail.findViewById(R.id.reply).performClick();
		write("");
		assertEquals("请填写评论回内", ShadowToast.getTextOfLatestToast());
		StringBuilder text = new StringBuilder();
		while (text.length() < 201) text.append("长");
		write(text.toString());
		assertEquals("评论字数应小于200字", ShadowToast.getTextOfLatestToast());
		write(text.substring(1));
		waitFor(() -> StubServer.list("comments").size() == before + 1);
	}

	@Test
	public void reviewListShowsNewComment() throws Exception {
		login();
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		detail.findViewById(R.id.commentCount).performClick();
		NewsReviewActivity review = Robolectric.buildActivity(NewsReviewActivity.class, nextStarted(detail)).setup().get();
		final ListView list = (ListView) review.findViewById(R.id.review_listView);
		// Waits for a comment already held by the stub server before adding a new one.
		waitFor(() -> shows(list, R.id.commentContent, "春耕好时节！"));
		review.findViewById(R.id.review_reply).performClick();
		final String text = "评论列表" + System.nanoTime();
		write(text);
		// The new comment must appear in the same list without reopening the screen.
		waitFor(() -> shows(list, R.id.commentContent, text));
	}

	@Test
	public void pollAnswerAfterLogin() throws Exception {
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		// The vote data is embedded in the initHtml call, with vote 2 first in listvote.
		assertTrue(url(detail).contains("\"listvote\":[{\"id\":2"));
		page(detail, "userSurvey", "21");
		// Answering while logged out sends the reader to login and adds no vote.
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());
		login();
		final int before = count("2", 0);
		// The same call after login must add one to item 0 of vote 2; no login result is
		// delivered, so the saved member alone is enough.
		page(detail, "userSurvey", "21");
		waitFor(() -> count("2", 0) == before + 1 && "投票成功".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void luckyDrawEntry() throws Exception {
		login();
		LuckDetailActivity luck = open(LuckDetailActivity.class, 105);
		luck.findViewById(R.id.button_luck).performClick();
		LuckyLogonActivity form = Robolectric.buildActivity(LuckyLogonActivity.class, nextStarted(luck)).setup().get();
		// The name field is filled in from the saved member.
		assertEquals("测试用户", ((EditText) form.findViewById(R.id.edit_name)).getText().toString());
		EditText phone = (EditText) form.findViewById(R.id.edit);
		// Ten digits are refused as an invalid phone number, and the eleven digits below are
		// accepted.
		phone.setText("1380013800");
		form.findViewById(R.id.confirm).performClick();
		assertEquals("请填写合法手机号", ShadowToast.getTextOfLatestToast());
		phone.setText("13800138001");
		form.findViewById(R.id.confirm).performClick();
		Intent next = nextStarted(form);
		// The server records the sign-up under luckyid 1, keyed by the phone entered.
		assertEquals("1", StubServer.find("lucky", "phone", "13800138001").get("luckyid").getAsString());
		LuckyActivity result = Robolectric.buildActivity(LuckyActivity.class, next).setup().get();
		assertEquals("恭喜您，报名成功！请保持电话13800138001畅通。", ((TextView) result.findViewById(R.id.lucky)).getText().toString());
	}

	@Test
	public void luckyFormRefusesMissingFields() throws Exception {
		login();
		// Opens the form directly, with the luckyid extra that the lucky-draw screen would pass.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LuckyLogonActivity.class).putExtra("luckyid", "1");
		LuckyLogonActivity form = Robolectric.buildActivity(LuckyLogonActivity.class, intent).setup().get();
		EditText phone = (EditText) form.findViewById(R.id.edit);
		// Each row holds a phone number, a name and the toast expected when that field is left
		// empty.
		String[][] cases = { { "", "测试用户", "请填写手机号" }, { "13800138000", "", "请填写姓名" } };
		for (String[] c : cases) {
			phone.setText(c[0]);
			((EditText) form.findViewById(R.id.edit_name)).setText(c[1]);
			form.findViewById(R.id.confirm).performClick();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		com.garlevel.TestSupport.idle(300);
		// Idling first shows that no screen is started even a little later, after both refused
		// attempts.
		assertEquals(null, shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void bookmark() throws Exception {
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		detail.findViewById(R.id.menu).performClick();
		// The menu dialog's collect button bookmarks the article being shown.
		ShadowDialog.getLatestDialog().findViewById(R.id.collect).performClick();
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		mine.findViewById(R.id.textcollect).performClick();
		Intent start = nextStarted(mine);
		McollectActivity collect = Robolectric.buildActivity(McollectActivity.class, start).setup().get();
		ListView list = (ListView) collect.findViewById(R.id.listView_collect);
		assertTrue(shows(list, R.id.newsTitle, "全省春耕生产全面展开"));
		// Position 1 holds the bookmarked article; the same row is used for both the click and the
		// long click.
		View row = list.getAdapter().getView(1, null, list);
		list.performItemClick(row, 1, 0);
		Intent open = nextStarted(collect);
		assertEquals(NewsDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(101, open.getIntExtra("newsId", 0));
		list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 0);
		((ArtAlertDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		assertFalse(shows(list, R.id.newsTitle, "全省春耕生产全面展开"));
		// Rebuilding the list from the same intent shows that the removal was saved and was not
		// only dropped from the adapter.
		collect = Robolectric.buildActivity(McollectActivity.class, start).setup().get();
		assertFalse(shows((ListView) collect.findViewById(R.id.listView_collect), R.id.newsTitle, "全省春耕生产全面展开"));
	}

	@Test
	public void share() throws Exception {
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		String link = com.garlevel.tools.PublicValue.BASEURL + "lookHtmlFromTemplet.do?newsid=101";
		detail.findViewById(R.id.share).performClick();
		assertEquals("全省春耕生产全面展开", OnekeyShare.last.title);
		assertEquals(link, OnekeyShare.last.url);
		// Cleared, so the waitFor below can only pass on a share started from the page.
		OnekeyShare.last = null;
		page(detail, "share", "wechat");
		waitFor(() -> OnekeyShare.last);
		assertEquals("wechat", OnekeyShare.last.platform);
		assertEquals("全省春耕生产全面展开", OnekeyShare.last.title);
		assertEquals(link, OnekeyShare.last.url);
	}

	@Test
	public void fontSizeKeptAndApplied() throws Exception {
		assertEquals("中", ((TextView) Robolectric.buildActivity(MineActivity.class).setup().get().findViewById(R.id.button_textsize)).getText().toString());
		NewsDetailActivity detail = open(NewsDetailActivity.class, 101);
		// The last argument of initHtml is the font-size index, 1 by default, matching 中 on the
		// settings screen.
		assertTrue(url(detail).endsWith(", 1)"));
		detail.findViewById(R.id.menu).performClick();
		RangeBar bar = (RangeBar) ShadowDialog.getLatestDialog().findViewById(R.id.font_size);
		ViewGroup row = (ViewGroup) bar.getParent();
		assertEquals("小 大", ((TextView) row.getChildAt(0)).getText() + " " + ((TextView) row.getChildAt(2)).getText());
		// Moving the bar's right thumb to index 2 must push setFontSize(2) into the page at once.
		bar.setThumbIndices(0, 2);
		assertEquals("javascript:setFontSize(2)", url(detail));
		detail.findViewById(R.id.menu).performClick();
		// When the menu is opened again, the bar's left index reads 0.
		assertEquals(0, ((RangeBar) ShadowDialog.getLatestDialog().findViewById(R.id.font_size)).getLeftIndex());
		// The size is saved, so a newly opened detail screen starts with index 2.
		assertTrue(url(open(NewsDetailActivity.class, 101)).endsWith(", 2)"));
		MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
		TextView size = (TextView) mine.findViewById(R.id.button_textsize);
		// The settings screen reads the same saved size: index 2 shows as 小.
		assertEquals("小", size.getText().toString());
		size.performClick();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Choosing item 0 saves index 0, shown as 大, and the next detail screen starts with it.
		assertEquals("大", size.getText().toString());
		assertTrue(url(open(NewsDetailActivity.class, 101)).endsWith(", 0)"));
	}
}
