/*
 * A popup listing past issue dates. The constructor starts a background request for the page JSON
 * and fills the list from its "dates" array once the request returns. Tapping a row dismisses the
 * popup and passes that date string to the listener. The dates list backs the adapter, so list
 * positions and adapter rows always match.
 */
package com.garlevel.UI;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.garlevel.server.PaperServer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 往期报纸：列出服务器上各期的日期，选中后关闭并把日期(yyyy-MM-dd)交给监听者。
 */
public class EpaperHistoryPopWindow extends PopupWindow {

	public interface EpaperDateSelected {
		void selected(String date);
	}

	public EpaperHistoryPopWindow(Context context, final EpaperDateSelected listener) {
		super(context);
		// Shared by the adapter and the click handler: adapter.add writes into this list, so
		// dates.get(position) returns the row that was tapped.
		final List<String> dates = new ArrayList<String>();
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, dates);
		new AsyncTask<Object, Object, String>() {
			@Override
			protected String doInBackground(Object... params) {
				// Runs off the main thread; the parsing and adapter updates in onPostExecute run
				// back on the UI thread.
				return new PaperServer().getPagesJson("cb", "");
			}

			@Override
			protected void onPostExecute(String json) {
				try {
					// If the response is not a JSON object with a "dates" array, the exception is
					// swallowed and the list stays empty or keeps whatever was added before the
					// failure.
					JSONArray issues = new JSONObject(json).getJSONArray("dates");
					for (int i = 0; i < issues.length(); i++) {
						adapter.add(issues.getString(i));
					}
				} catch (Exception e) {
				}
			}
		}.execute();
		ListView listView = new ListView(context);
		listView.setBackgroundColor(Color.WHITE);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dismiss();
				// Dismissing first closes the popup before the listener reacts to the chosen date.
				listener.selected(dates.get(position));
			}
		});
		setContentView(listView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 300 dp converted to pixels with the screen density, e.g. 900 px at density 3.0.
		setHeight((int) (300 * context.getResources().getDisplayMetrics().density));
	}
}
