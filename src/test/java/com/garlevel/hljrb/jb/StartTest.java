package com.garlevel.hljrb.jb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garlevel.stubserver.StubServer;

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
	public void splashHandsOverToMainScreen() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = null;
		for (int i = 0; i < 100 && next == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
			if (next != null && next.getComponent() != null && !next.getComponent().getClassName().equals(MainFragment.class.getName())) {
				next = null;
			}
		}
		assertTrue(next != null);
		MainFragment main = Robolectric.buildActivity(MainFragment.class, next).setup().get();
		for (int i = 0; i < 30; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("tabs: " + com.garlevel.tools.PublicValue.CATEGORYS.size());
	}
}
