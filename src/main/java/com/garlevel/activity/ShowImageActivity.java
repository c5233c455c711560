/*
 * Shows a full-screen image from the "imgSrc" extra, closing when it is tapped.
 */
package com.garlevel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.garlevel.hljrb.jb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ShowImageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_show_image);
		ImageView image = (ImageView) findViewById(R.id.big_image);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("imgSrc"), image);
		// A tap anywhere on the image closes the viewer.
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
