// Stand-in for the JC video player: a VideoView under a thumbnail; tapping the thumbnail plays the video set up.
package com.jc.videoplayer.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

public class JCVideoPlayer extends FrameLayout {
	public static JCVideoPlayer playing;
	public ImageView ivThumb;
	public final VideoView videoView;
	public String url, title;

	/**
	 * Builds only a video view under a thumbnail, without the library player's start button,
	 * progress bar or fullscreen control.
	 */
	public JCVideoPlayer(Context context, AttributeSet attrs) {
		super(context, attrs);
		videoView = new VideoView(context);
		addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ivThumb = new ImageView(context);
		ivThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(ivThumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		ivThumb.setOnClickListener(v -> {
			releaseAllVideos();
			playing = this;
			ivThumb.setVisibility(GONE);
			videoView.setVideoPath(url);
			videoView.start();
		});
	}

	public void setUp(String url, String title, boolean ifShowTitle) {
		this.url = url;
		this.title = title;
	}

	public static void releaseAllVideos() {
		if (playing != null) {
			playing.videoView.stopPlayback();
			playing.ivThumb.setVisibility(VISIBLE);
			playing = null;
		}
	}
}
