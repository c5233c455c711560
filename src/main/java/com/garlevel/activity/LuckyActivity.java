/*
 * Displays the string from the lucky extra, which LuckyLogonActivity fills with the submission
 * reply.
 */
package com.garlevel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import com.garlevel.hljrb.jb.R;

public class LuckyActivity extends Activity{
		TextView luckyTextView;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.luckyitem);
			String string= getIntent().getExtras().getString("lucky");
			Log.i("string", string);
			luckyTextView=(TextView) this.findViewById(R.id.lucky);
			luckyTextView.setText(string);
			
		}
	}
