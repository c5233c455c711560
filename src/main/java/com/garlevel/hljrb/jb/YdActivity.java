/*
 * Swipeable start guide: four inflated pages are handed to ViewpagerAdapterYD and shown in a
 * ViewPager. The button on the last page opens MainFragment and finishes this activity, so
 * pressing back does not return to the guide.
 */
package com.garlevel.hljrb.jb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.garlevel.adapter.ViewpagerAdapterYD;

import java.util.ArrayList;
import java.util.List;

// 滑动启动页  
public class YdActivity extends Activity {
	private List<View> views;
	private ViewpagerAdapterYD vpAdapterYD;
	private ViewPager vpPager;
	private Button button_aaaa;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewpager_item);
		initViews();

	}

	private void initViews() {

		LayoutInflater li = LayoutInflater.from(this);
		views = new ArrayList<View>();
		views.add(li.inflate(R.layout.item_a, null));
		views.add(li.inflate(R.layout.item_aa, null));
		views.add(li.inflate(R.layout.item_aaa, null));
		views.add(li.inflate(R.layout.item_aaaa, null));

		vpAdapterYD = new ViewpagerAdapterYD(views, this);
		vpPager = (ViewPager) findViewById(R.id.vieapger);
		vpPager.setAdapter(vpAdapterYD);
		// The button lives inside the fourth page's layout, not the activity layout, so it must be
		// found on views.get(3) after that page has been inflated.
		button_aaaa = (Button) views.get(3).findViewById(R.id.button_aaaa);
		button_aaaa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(YdActivity.this,MainFragment.class);
				startActivity(intent);
				finish();
			}
		});
	}

}
