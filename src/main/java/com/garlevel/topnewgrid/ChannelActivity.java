package com.garlevel.topnewgrid;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevel.domain.Category;
import com.garlevel.hljrb.jb.MainFragment;
import com.garlevel.hljrb.jb.R;
import com.garlevel.tools.PublicValue;
import com.garlevel.tools.SharedPreferencesTools;
import com.garlevel.tools.Tools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ChannelActivity extends Activity {

	List<Category> myList = new ArrayList<Category>();
	List<Category> moreList = new ArrayList<Category>();
	ChannelAdapter myAdapter;
	ChannelAdapter moreAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_channel);
		((TextView) findViewById(R.id.reading_title)).setText("频道管理");
		findViewById(R.id.reading_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myList.addAll(PublicValue.CATEGORYS);
		try {
			List<Category> all = new Gson().fromJson(Tools.getFromAssets("category.json", this),
					new TypeToken<List<Category>>() {}.getType());
			for (Category c : all) {
				if (!contains(myList, c))
					moreList.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		myAdapter = new ChannelAdapter(myList);
		moreAdapter = new ChannelAdapter(moreList);
		GridView myGrid = (GridView) findViewById(R.id.channel_my);
		GridView moreGrid = (GridView) findViewById(R.id.channel_more);
		myGrid.setAdapter(myAdapter);
		moreGrid.setAdapter(moreAdapter);
		myGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (myList.size() <= 1) {
					Toast.makeText(ChannelActivity.this, "至少保留一个频道", Toast.LENGTH_SHORT).show();
					return;
				}
				moreList.add(myList.remove(position));
				myAdapter.notifyDataSetChanged();
				moreAdapter.notifyDataSetChanged();
			}
		});
		moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				myList.add(moreList.remove(position));
				myAdapter.notifyDataSetChanged();
				moreAdapter.notifyDataSetChanged();
			}
		});
	}

	private boolean contains(List<Category> list, Category c) {
		for (Category item : list) {
			if (item.getId() == c.getId())
				return true;
		}
		return false;
	}

	@Override
	public void finish() {
		if (!myList.isEmpty()) {
			SharedPreferencesTools.setValue(this, PublicValue.WORD_NEWS_CATEGORY_FILEEE,
					new Gson().toJson(myList), PublicValue.WORD_NEWS_CATEGORY_FILEEE);
		}
		setResult(MainFragment.CHANNELRESULT);
		super.finish();
	}

	class ChannelAdapter extends ArrayAdapter<Category> {

		ChannelAdapter(List<Category> list) {
			super(ChannelActivity.this, R.layout.channel_item, list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setText(getItem(position).getSummary());
			return view;
		}
	}
}
