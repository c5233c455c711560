// The start (host part): see the class comment.
package com.garlevel.stubserver;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.TestSupport;
import com.garlevel.hljrb.jb.MainActivity;
import com.garlevel.hljrb.jb.MainFragment;
import com.garlevel.hljrb.jb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the stub server, then MainActivity's splash under Robolectric up to MainFragment, whose tabs and first tab's titles it prints. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	static {
		StubServer.start();
	}

	@Test
	public void start() throws Exception {
		MainFragment main = open();
		System.out.println("栏目: " + tabs(main));
		System.out.println("第一栏新闻: " + titles(main));
	}

	public static MainFragment open() throws Exception {
		MainActivity splash = Robolectric.buildActivity(MainActivity.class).setup().get();
		Intent next = TestSupport.nextStarted(splash);
		final MainFragment main = Robolectric.buildActivity(MainFragment.class, next).setup().get();
		TestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !titles(main).isEmpty();
			}
		});
		return main;
	}

	public static List<String> tabs(MainFragment main) {
		ViewGroup strip = (ViewGroup) ((ViewGroup) main.findViewById(R.id.category)).getChildAt(0);
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < strip.getChildCount(); i++) out.add(((TextView) strip.getChildAt(i)).getText().toString());
		return out;
	}

	public static List<String> titles(MainFragment main) {
		ListView list = (ListView) main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.listView);
		ListAdapter a = list.getAdapter();
		List<String> out = new ArrayList<String>();
		for (int i = 0; i < a.getCount(); i++) {
			TextView t = (TextView) a.getView(i, null, list).findViewById(R.id.baol_title);
			if (t != null) out.add(t.getText().toString());
		}
		return out;
	}
}
