// Stand-in for PictureSelector's PictureSelectionModel: forResult starts the recorder, or the device's pick or capture intent for the media type.
package com.luck.picture.lib;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;

import java.io.File;

public class PictureSelectionModel {
	private final PictureSelector selector;
	private final int mimeType;
	private final boolean camera;
	private boolean multiple;

	PictureSelectionModel(PictureSelector selector, int mimeType, boolean camera) {
		this.selector = selector;
		this.mimeType = mimeType;
		this.camera = camera;
	}

	/**
	 * This and the other settings below, except selectionMode, are ignored; the library applies
	 * them to its picker screen.
	 */
	public PictureSelectionModel theme(int style) {
		return this;
	}

	public PictureSelectionModel maxSelectNum(int n) {
		return this;
	}

	public PictureSelectionModel minSelectNum(int n) {
		return this;
	}

	public PictureSelectionModel imageSpanCount(int n) {
		return this;
	}

	public PictureSelectionModel selectionMode(int mode) {
		multiple = mode == PictureConfig.MULTIPLE;
		return this;
	}

	public PictureSelectionModel previewImage(boolean b) {
		return this;
	}

	public PictureSelectionModel isCamera(boolean b) {
		return this;
	}

	public PictureSelectionModel isZoomAnim(boolean b) {
		return this;
	}

	public PictureSelectionModel glideOverride(int width, int height) {
		return this;
	}

	/**
	 * Starts the device's pick or capture activity, or AudioRecordActivity for audio capture, not
	 * the library's picker screen.
	 */
	public void forResult(int requestCode) {
		Intent intent;
		if (camera && mimeType == PictureMimeType.ofAudio()) {
			intent = new Intent(selector.activity, AudioRecordActivity.class);
		} else if (camera && mimeType == PictureMimeType.ofVideo()) {
			intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		} else if (camera) {
			File shot = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), System.currentTimeMillis() + ".jpg");
			shot.getParentFile().mkdirs();
			PictureSelector.cameraPath = shot.getPath();
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot));
		} else {
			Uri media = mimeType == PictureMimeType.ofVideo() ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
					: mimeType == PictureMimeType.ofAudio() ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
			intent = new Intent(Intent.ACTION_PICK, media).putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
		}
		selector.startForResult(intent, requestCode);
	}
}
