/*
 * Shows the about screen with the version from Tools.getVision prefixed by V; for example, 1.2
 * becomes V1.2. goBack takes a View so it can act as a click handler.
 */
package com.garlevel.hljrb.jb;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garlevel.tools.Tools;

public class AboutUsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		((TextView) findViewById(R.id.about_version)).setText("V" + Tools.getVision(this));
	}

	public void goBack(View v){
		super.onBackPressed();
	}
}
