/*
 * Shows the recommended news list. onCreate wires the back button and row clicks, then starts a
 * background load whose results are appended to the list backing the inner adapter. Tapping a row
 * opens the web view activity on the template page for that item's id.
 */
package com.garlevel.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garlevel.base.BaseActivity;
import com.garlevel.domain.Recommend;
import com.garlevel.hljrb.jb.R;
import com.garlevel.server.NewsServer;
import com.garlevel.tools.PublicValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐列表
 */
public class RecommendActivity extends BaseActivity {

	Button back;
	ListView listView;
	Adapter adapter;
	List<Recommend> list = new ArrayList<Recommend>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recommend_list);
		setNeedBackGesture(true);
		back = (Button) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.listView_recommend);
		adapter = new Adapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The list has no header rows, so the click position indexes list directly.
				Recommend item = list.get(position);
				Intent intent = new Intent(RecommendActivity.this, RecommendwebviewActivity.class);
				// For example, item id 42 gives BASEURL followed by
				// lookHtmlFromTemplet.do?newsid=42.
				intent.putExtra("url", PublicValue.BASEURL + "lookHtmlFromTemplet.do?newsid=" + item.getId());
				intent.putExtra("title", item.getTitle());
				startActivity(intent);
			}
		});
		new LoadDateTask().execute();
	}

	private class LoadDateTask extends AsyncTask<Object, Integer, List<Recommend>> {

		@Override
		protected List<Recommend> doInBackground(Object... params) {
			return new NewsServer().getRecommendList();
		}

		@Override
		protected void onPostExecute(List<Recommend> result) {
			// A null result leaves the list empty with no message; a list result is appended, not
			// swapped in.
			if (result != null) {
				list.addAll(result);
				adapter.notifyDataSetChanged();
			}
		}
	}

	class Adapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.recommend_list_item, parent, false);
			}
			Recommend item = list.get(position);
			((TextView) convertView.findViewById(R.id.recommend_title)).setText(item.getTitle());
			((TextView) convertView.findViewById(R.id.recommend_degist)).setText(item.getDegist());
			((TextView) convertView.findViewById(R.id.recommend_source)).setText(item.getSource() + "  " + item.getPublishDate());
			return convertView;
		}
	}
}
