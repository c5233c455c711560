/*
 * Search hub screen. A keyword typed in the box is sent to the news search screen, and each
 * shortcut button opens the in-app browser on a fixed external page. One Click listener picks the
 * action by view reference. callNewsSearchActivity passes the keyword under keyValue, and the
 * shortcut intents give BrowserActivity the page address under url and the page title under
 * wbName.
 */
package com.garlevel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.garlevel.hljrb.jb.R;
import com.garlevel.zslj.other.BrowserActivity;
import com.garlevel.zslj.search.NewsSearchActivity;

public class SearchActivity extends BailActivity {
	EditText search_editext;
	/**
	 * The buttons from lcsk onward are shortcuts, and each one opens a single fixed page in
	 * BrowserActivity.
	 */
	Button bl_back,search,lcsk,mhhb,wzcx,tqyb,dhdt,cydh,kdcx,gjxl,wngz;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_item);
		setNeedBackGesture(true);

		search_editext = (EditText) findViewById(R.id.search_editext);
		bl_back = (Button) findViewById(R.id.bl_back);
		search = (Button) findViewById(R.id.search);
		lcsk = (Button) findViewById(R.id.lcsk);// 列车时刻
		mhhb = (Button) findViewById(R.id.mhhb);// 飞机航班查询
		wzcx = (Button) findViewById(R.id.wzcx);
		tqyb = (Button) findViewById(R.id.tqyb);
		dhdt = (Button) findViewById(R.id.dhdt);
		cydh = (Button) findViewById(R.id.cydh);
		kdcx = (Button) findViewById(R.id.kdcx);
		gjxl = (Button) findViewById(R.id.gjxl);
		wngz = (Button) findViewById(R.id.wngz);

		// Each button gets its own Click instance with no state, so only the view reference passed
		// to onClick decides the action.
		bl_back.setOnClickListener(new Click());
		search.setOnClickListener(new Click());
		lcsk.setOnClickListener(new Click());
		mhhb.setOnClickListener(new Click());
		wzcx.setOnClickListener(new Click());
		tqyb.setOnClickListener(new Click());
		dhdt.setOnClickListener(new Click());
		cydh.setOnClickListener(new Click());
		kdcx.setOnClickListener(new Click());
		gjxl.setOnClickListener(new Click());
		wngz.setOnClickListener(new Click());
	}
	
	/**
	 * The keyword is passed on exactly as typed, with no trimming.
	 */
	private void callNewsSearchActivity(String keyValue){
		Intent intent = new Intent(this,NewsSearchActivity.class);
		intent.putExtra("keyValue", keyValue);
		startActivity(intent);
	}
	
	class Click implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			if(v == bl_back)	SearchActivity.this.finish();
			else if(v == search){
				String commentStr = search_editext.getText().toString();
				// The String from getText().toString() is only rejected when it is empty. Text
				// made only of spaces is still sent to the search screen.
				if(commentStr != null && !"".equals(commentStr)){
					callNewsSearchActivity(commentStr);
				}else{
					Toast.makeText(getApplicationContext(), "请输入查询关键词", Toast.LENGTH_SHORT).show();
				}
			}else if (v == lcsk) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url",
						"http://touch.qunar.com/h5/train/?bd_source=");
				intent.putExtra("wbName", "列车时刻");
				startActivity(intent);
			} else if (v == mhhb) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url",
						"http://m.ctrip.com/html5/Flight/Schedule/");
				intent.putExtra("wbName", "民航航班");
				startActivity(intent);
			} else if (v == wzcx) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url", "http://m.cheshouye.com/api/weizhang/");
				intent.putExtra("wbName", "违章查询");
				startActivity(intent);
			} else if (v == tqyb) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url", "http://m.tianqi.com/");
				intent.putExtra("wbName", "天气预报");
				startActivity(intent);
			} else if (v == dhdt) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url",
						"http://map.baidu.com/mobile/webapp/index/index");
				intent.putExtra("wbName", "导航地图");
				startActivity(intent);
			} else if (v == cydh) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url",
						"http://tools.2345.com/m/tefudh.htm");
				intent.putExtra("wbName", "常用电话");
				startActivity(intent);
			} else if (v == kdcx) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url", "http://m.kuaidi100.com/");
				intent.putExtra("wbName", "快递查询");
				startActivity(intent);
			} else if (v == gjxl) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url",
						"http://mbus.mapbar.com/haerbin");
				intent.putExtra("wbName", "公交线路");
				startActivity(intent);
			} else if (v == wngz) {
				Intent intent = new Intent(SearchActivity.this,
						BrowserActivity.class);
				intent.putExtra("url",
						"http://weibo.com/example_news ");
				intent.putExtra("wbName", "晨报官微");
				startActivity(intent);
			}
		}
		
	}
}
