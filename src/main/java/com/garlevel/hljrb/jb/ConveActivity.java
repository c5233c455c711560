/*
 * Shows a set of shortcut buttons and opens each one's web page inside the app's BrowserActivity.
 * onCreate binds ten buttons from the layout and gives each a Click listener. The listener picks
 * the action by comparing the clicked view with the stored fields, then passes a page address as
 * the "url" extra and a screen title as the "wbName" extra. The back button only closes the
 * activity.
 */
package com.garlevel.hljrb.jb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.garlevel.zslj.other.BrowserActivity;

public class ConveActivity extends Activity{
	Button back;
	Button cpcx;
	Button cydh;
	Button dhdt;
	Button gjxl;
	Button kdcx;
	Button lcsk;
	Button mhhb;
	Button tqyb;
	Button wzcx;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must contain every id looked up below; a missing one leaves a field null, and
		// the loop's setOnClickListener call then throws a NullPointerException.
		setContentView(R.layout.convetime);
		back = (Button) findViewById(R.id.bl_back);
		cpcx = (Button) findViewById(R.id.cpcx);
		cydh = (Button) findViewById(R.id.cydh);
		dhdt = (Button) findViewById(R.id.dhdt);
		gjxl = (Button) findViewById(R.id.gjxl);
		kdcx = (Button) findViewById(R.id.kdcx);
		lcsk = (Button) findViewById(R.id.lcsk);
		mhhb = (Button) findViewById(R.id.mhhb);
		tqyb = (Button) findViewById(R.id.tqyb);
		wzcx = (Button) findViewById(R.id.wzcx);
		// Each button gets its own listener instance, but Click holds no state, so the instances
		// all behave the same.
		for (Button b : new Button[] { back, cpcx, cydh, dhdt, gjxl, kdcx, lcsk, mhhb, tqyb, wzcx })
			b.setOnClickListener(new Click());
	}
	class Click  implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			// Matching is by reference against the fields, so a view that is not one of them falls
			// through every branch and nothing happens.
			if(v==back){
				finish();
			}else if(v ==lcsk){
				// Every branch uses the same two extra keys, "url" and "wbName", so renaming a key
				// means changing all of them.
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://touch.qunar.com/h5/train/?bd_source=");
				intent.putExtra("wbName", "列车时刻");
				startActivity(intent);
			}else if(v ==mhhb){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://m.ctrip.com/html5/Flight/Schedule/");
				intent.putExtra("wbName", "民航航班");
				startActivity(intent);
			}else if(v ==wzcx){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://m.cheshouye.com/api/weizhang/");
				intent.putExtra("wbName", "违章查询");
				startActivity(intent);
			}else if(v ==tqyb){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://m.tianqi.com/");
				intent.putExtra("wbName", "天气预报");
				startActivity(intent);
			}else if(v ==dhdt){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://map.baidu.com/mobile/webapp/index/index");
				intent.putExtra("wbName", "导航地图");
				startActivity(intent);
			}else if(v ==cydh){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://tools.2345.com/m/tefudh.htm");
				intent.putExtra("wbName", "常用电话");
				startActivity(intent);
			}else if(v ==kdcx){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://m.kuaidi100.com/");
				intent.putExtra("wbName", "快递查询");
				startActivity(intent);
			}else if(v ==gjxl){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://mbus.mapbar.com/haerbin");
				intent.putExtra("wbName", "公交线路");
				startActivity(intent);
			}else if(v ==cpcx){
				Intent intent = new Intent(ConveActivity.this,BrowserActivity.class);
				intent.putExtra("url", "http://touch.qunar.com/h5/train/?bd_source=");
				intent.putExtra("wbName", "车票查询");
				startActivity(intent);
			}
		}
		
	}
}
