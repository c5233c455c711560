/*
 * Covers screens the normal start path does not reach: a second main screen and the guide pager,
 * then the config screen's hidden test mode and manual update check. The config test changes
 * global base URLs and the installed version name, so it restores them in finally for later tests
 * in the same JVM.
 */
package com.garlevel.hljrb.jb;

import static com.garlevel.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.garlevel.TestSupport;
import com.garlevel.stubserver.StubServer;
import com.garlevel.tools.PublicValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UnstartedScreensTest {
	static {
		StubServer.start();
	}

	@Test
	public void mainScreenCopyAndGuideShowTheirPages() throws Exception {
		MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
		final ListView list = (ListView) main.findViewById(R.id.listView);
		// Polls until the list shows more than ten rows from the server.
		waitFor(() -> list.getAdapter().getCount() > 10);

		YdActivity guide = Robolectric.buildActivity(YdActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vieapger);
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		// Lets the pager settle on its last page before that page's button is clicked.
		TestSupport.idle(50);
		guide.findViewById(R.id.button_aaaa).performClick();
		assertEquals(MainFragment.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void configTestModeThenManualUpdateCheck() throws Exception {
		String base = PublicValue.BASEURL, serverBase = PublicValue.SERVERBASEURL;
		ConfigActivity config = Robolectric.buildActivity(ConfigActivity.class).setup().get();
		PackageInfo installed = shadowOf(config.getPackageManager()).getInternalMutablePackageInfo(config.getPackageName());
		try {
			// Ten taps on the version label open the test-mode dialogs answered below. The first
			// asks for a passphrase; the second asks for the server host and port, from which
			// BASEURL is rebuilt.
			for (int i = 0; i < 10; i++) config.findViewById(R.id.vision).performClick();
			answer("hljrbzslj");
			answer(StubServer.start());
			assertEquals("http://" + StubServer.start() + "/JBNewsAppServer/", PublicValue.BASEURL);
			StubServer.setVersion("9.9");
			config.findViewById(R.id.check_down).performClick();
			// With version 9.9 on the server, the manual check reports it in a dialog.
			waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("新版本(9.9)"));
			// Installed 2.9 against server 2.10 must still count as an update, so the versions
			// must compare part by part rather than as plain strings.
			installed.versionName = "2.9";
			StubServer.setVersion("2.10");
			config.findViewById(R.id.check_down).performClick();
			waitFor(() -> String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("新版本(2.10)"));
		} finally {
			installed.versionName = "1.0";
			StubServer.setVersion("1.0");
			PublicValue.BASEURL = base;
			PublicValue.SERVERBASEURL = serverBase;
		}
	}

	/**
	 * Types into the latest dialog's edit view and confirms it, then idles briefly so the dialog's
	 * handler runs before the next answer.
	 */
	private static void answer(String text) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.idle(20);
	}
}
