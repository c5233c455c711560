/*
 * Plays a live video stream, showing header details from intent extras. A poster image covers the
 * video until the player is prepared. When no stream URL is given, it shows a toast and leaves
 * just the header and poster.
 */
package com.garlevel.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.garlevel.hljrb.jb.R;
import com.nostra13.universalimageloader.core.ImageLoader;

public class LivevideoActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_live_video);
		String title = getIntent().getStringExtra("title");
		String url = getIntent().getStringExtra("webviewurl");
		// Takes "webviewurl" first and falls back to "url" only when that is null or empty.
		if (TextUtils.isEmpty(url))
			url = getIntent().getStringExtra("url");
		((TextView) findViewById(R.id.reading_title)).setText(title);
		((TextView) findViewById(R.id.live_title)).setText(title);
		((TextView) findViewById(R.id.live_time)).setText(getIntent().getStringExtra("createtime"));
		((TextView) findViewById(R.id.live_description)).setText(getIntent().getStringExtra("description"));
		final ImageView poster = (ImageView) findViewById(R.id.live_poster);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("image_url"), poster);
		findViewById(R.id.reading_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Returning here skips all video setup, so the poster stays visible.
		if (TextUtils.isEmpty(url)) {
			Toast.makeText(this, "暂无直播视频", Toast.LENGTH_SHORT).show();
			return;
		}
		VideoView video = (VideoView) findViewById(R.id.live_video);
		video.setMediaController(new MediaController(this));
		video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

			@Override
			public void onPrepared(MediaPlayer mp) {
				// Hides the poster only once the stream is ready to play, so it covers the video
				// while loading.
				poster.setVisibility(View.GONE);
			}
		});
		video.setVideoURI(Uri.parse(url));
		video.start();
	}
}
