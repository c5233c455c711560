/*
 * Shows a static detail layout; goBack behaves the same as pressing the system back button.
 */
package com.garlevel.zslj.detail;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.garlevel.hljrb.jb.R;

public class WNGZDetailActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wngz_detail);
	}
	
	public void goBack(View v){
		super.onBackPressed();
	}
}
