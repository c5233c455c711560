/*
 * Drives the profile area of the app end to end under Robolectric, against a local StubServer:
 * login with a wrong and then a right password, profile editing, password recovery by phone, and
 * the settings screens. Each test first reaches MineActivity from MainFragment by tapping the mine
 * button and building the activity from the intent it starts. Background work is awaited with
 * TestSupport.waitFor and nextStarted, which run the main looper until a toast, a finishing
 * activity or a started intent appears. Changes to the mine screen are checked after a pause and
 * resume cycle.
 */
package com.garlevel.activity;

import static com.garlevel.TestSupport.nextStarted;
import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.domain.Member;
import com.garlevel.hljrb.jb.AboutUsActivity;
import com.garlevel.hljrb.jb.MainFragment;
import com.garlevel.hljrb.jb.R;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.garlevel.zslj.user.FindPasswordActivity;
import com.garlevel.zslj.user.LoginActivity;
import com.garlevel.zslj.user.UpdateUserInfoActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {
	static {
		// The stub has to be running before any activity sends a request; the static block starts
		// it once, when the class loads.
		StubServer.start();
	}

	ActivityController<MineActivity> mine;

	@Before
	public void loggedOut() throws Exception {
		// MineActivity is built from whatever intent the mine button starts, so the test follows
		// the app's own navigation.
		MainFragment main = Robolectric.buildActivity(MainFragment.class).setup().get();
		main.findViewById(R.id.button_wd).performClick();
		mine = Robolectric.buildActivity(MineActivity.class, nextStarted(main)).setup();
	}

	private TextView userName() {
		return (TextView) mine.get().findViewById(R.id.userName);
	}

	/**
	 * Clicks the view, waits for the started intent, checks that it targets the expected class,
	 * then builds and sets up that activity from it.
	 */
	private <T extends Activity> T open(Activity from, int id, Class<T> type) throws Exception {
		from.findViewById(id).performClick();
		Intent next = nextStarted(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * EditText is a TextView, so one cast sets both labels and input fields.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the latest toast contains the text. String.valueOf turns a missing toast into
	 * the text "null", so the check does not throw.
	 */
	private static void toast(final String text) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return String.valueOf(ShadowToast.getTextOfLatestToast()).contains(text);
			}
		});
	}

	@Test
	public void logInRefusedThenMemberShownThenLogOut() throws Exception {
		assertEquals("登录/注册", userName().getText().toString());
		final LoginActivity login = open(mine.get(), R.id.userName, LoginActivity.class);
		type(login, R.id.loginName, "13800138000");
		type(login, R.id.password, "000000");
		login.findViewById(R.id.login).performClick();
		// A refused login must leave the screen open; only a reply that carries a member finishes
		// it.
		toast("用户名或密码错误");
		assertFalse(login.isFinishing());
		type(login, R.id.password, "123456");
		login.findViewById(R.id.login).performClick();
		// Success is detected through finish(), which MyHandler calls only after saving the
		// member.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return login.isFinishing();
			}
		});
		// The mine screen is expected to show the new member after a pause and resume cycle.
		mine.pause().resume();
		assertEquals("测试用户", userName().getText().toString());

		UpdateUserInfoActivity profile = open(mine.get(), R.id.userName, UpdateUserInfoActivity.class);
		profile.findViewById(R.id.loginOut).performClick();
		// Logging out calls finish() inside the click, so no waiting is needed.
		assertTrue(profile.isFinishing());
		mine.pause().resume();
		assertEquals("登录/注册", userName().getText().toString());
		// Logging out must leave no stored user.
		assertEquals(null, Tools.getUserInfo(mine.get()));
	}

	@Test
	public void profileEditShownOnMyScreen() throws Exception {
		// Logs in directly by saving member 252 from the stub's members table, skipping the login
		// screen.
		Tools.saveUserInfo(mine.get(), new Gson().fromJson(StubServer.find("members", "id", "252"), Member.class));
		mine.pause().resume();
		// Appending one character guarantees the nickname differs from the current one.
		String changed = userName().getText() + "甲";
		UpdateUserInfoActivity profile = open(mine.get(), R.id.userName, UpdateUserInfoActivity.class);
		type(profile, R.id.nickname, changed);
		profile.findViewById(R.id.submit).performClick();
		toast("修改成功");
		mine.pause().resume();
		assertEquals(changed, userName().getText().toString());
		// The stub's own record must carry the new nickname as well, which shows the update
		// reached the server side.
		assertEquals(changed, StubServer.find("members", "id", "252").get("nickname").getAsString());
	}

	@Test
	public void findPasswordByPhone() throws Exception {
		LoginActivity login = open(mine.get(), R.id.userName, LoginActivity.class);
		FindPasswordActivity find = open(login, R.id.findPwd, FindPasswordActivity.class);
		type(find, R.id.email, "user@example.com");
		type(find, R.id.loginName, "13100000000");
		find.findViewById(R.id.submit).performClick();
		toast("该手机号未注册");
		// The count is taken after the refused request, so the assertion below checks that the
		// registered number adds exactly one record.
		int before = StubServer.list("pwdrequests").size();
		type(find, R.id.loginName, "13800138000");
		find.findViewById(R.id.submit).performClick();
		toast("密码已发送到手机13800138000");
		assertEquals(before + 1, StubServer.list("pwdrequests").size());
	}

	@Test
	public void settings() throws Exception {
		MineActivity m = mine.get();
		m.findViewById(R.id.button_push).performClick();
		// Each tap flips the stored string, so two taps on the push button bring IS_PUSH back to
		// true while WIFI stays false.
		assertEquals("false", SharedPreferencesTools.getValue(m, "IS_PUSH", "IS_PUSH"));
		m.findViewById(R.id.button_wifi).performClick();
		assertEquals("false", SharedPreferencesTools.getValue(m, "WIFI", "WIFI"));
		m.findViewById(R.id.button_push).performClick();
		assertEquals("true", SharedPreferencesTools.getValue(m, "IS_PUSH", "IS_PUSH"));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// A 2048-byte file should be shown as 2.00 KB, that is 2048 / 1024 with two decimals.
		FileOutputStream out = new FileOutputStream(new File(m.getExternalCacheDir(), "pic.jpg"));
		out.write(new byte[2048]);
		out.close();
		// The screen is rebuilt after the setting and the cache file change. The wifi button is
		// then expected to use the closed image.
		mine = Robolectric.buildActivity(MineActivity.class).setup();
		m = mine.get();
		assertEquals(R.drawable.img_close, shadowOf(m.findViewById(R.id.button_wifi).getBackground()).getCreatedFromResId());
		TextView cache = (TextView) m.findViewById(R.id.cacheClear);
		assertEquals("2.00 KB", cache.getText().toString());
		cache.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// waitFor with a constant true runs the main looper once and returns, which lets results
		// posted by the clear finish.
		waitFor(() -> true);
		assertEquals("0 KB", cache.getText().toString());
		// After the clear, the cache directory must be empty and the label must read 0 KB.
		assertEquals(0, m.getExternalCacheDir().list().length);

		AboutUsActivity about = open(m, R.id.button_aboutus, AboutUsActivity.class);
		// The about screen shows V followed by Tools.getVision.
		assertEquals("V" + Tools.getVision(about), ((TextView) about.findViewById(R.id.about_version)).getText().toString());

		final RecommendActivity rec = open(m, R.id.recommend, RecommendActivity.class);
		final ListView list = (ListView) rec.findViewById(R.id.listView_recommend);
		// Recommendations load in the background, so the test waits for at least one row before
		// clicking the first.
		waitFor(() -> list.getCount() > 0);
		shadowOf(list).performItemClick(0);
		Intent page = nextStarted(rec);
		assertEquals("龙江天气", page.getStringExtra("title"));
		RecommendwebviewActivity web = Robolectric.buildActivity(RecommendwebviewActivity.class, page).setup().get();
		String url = shadowOf((WebView) web.findViewById(R.id.deal_webview)).getLastLoadedUrl();
		assertEquals(page.getStringExtra("url"), url);
		// The page at the loaded URL is fetched for real, and its body must contain the same title
		// text checked above.
		assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("龙江天气"));

		LinkActivity terms = open(m, R.id.rl_protocol, LinkActivity.class);
		// The terms screen must load PublicValue.GRYS_HTML.
		assertEquals(PublicValue.GRYS_HTML, shadowOf((WebView) terms.findViewById(R.id.deal_webview)).getLastLoadedUrl());
	}
}
