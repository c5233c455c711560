// Stand-in for PictureSelector: forResult opens the project's AudioRecordActivity or the device's gallery or camera; obtainMultipleResult reads their answer.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
	private static Context context;
	/** The file the device camera was asked to write, read back when its answer carries none. */
	static String cameraPath;
	final Activity activity;
	private final Fragment fragment;

	private PictureSelector(Activity activity, Fragment fragment) {
		this.activity = activity;
		this.fragment = fragment;
		context = activity.getApplicationContext();
	}

	public static PictureSelector create(Activity activity) {
		return new PictureSelector(activity, null);
	}

	public static PictureSelector create(Fragment fragment) {
		return new PictureSelector(fragment.getActivity(), fragment);
	}

	public PictureSelectionModel openGallery(int mimeType) {
		return new PictureSelectionModel(this, mimeType, false);
	}

	public PictureSelectionModel openCamera(int mimeType) {
		return new PictureSelectionModel(this, mimeType, true);
	}

	public PictureSelector themeStyle(int style) {
		return this;
	}

	/**
	 * This and the next two methods show nothing; the library opens a preview or player for the
	 * path.
	 */
	public void openExternalPreview(String path, boolean isHttp) {
	}

	public void externalPictureAudio(String path) {
	}

	public void externalPictureVideo(String path) {
	}

	void startForResult(Intent intent, int requestCode) {
		if (fragment != null) fragment.startActivityForResult(intent, requestCode);
		else activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Reads the audio extra, clip data, data Uri or saved camera path, in that order; the library
	 * reads its own media list extra.
	 */
	public static List<LocalMedia> obtainMultipleResult(Intent data) {
		List<LocalMedia> result = new ArrayList<>();
		if (data != null && data.hasExtra("audioPath")) {
			result.add(new LocalMedia(data.getStringExtra("audioPath")));
		} else if (data != null && data.getClipData() != null) {
			for (int i = 0; i < data.getClipData().getItemCount(); i++) result.add(new LocalMedia(path(data.getClipData().getItemAt(i).getUri())));
		} else if (data != null && data.getData() != null) {
			result.add(new LocalMedia(path(data.getData())));
		} else if (cameraPath != null) {
			result.add(new LocalMedia(cameraPath));
		}
		cameraPath = null;
		return result;
	}

	private static String path(Uri uri) {
		if ("file".equals(uri.getScheme())) return uri.getPath();
		try (Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			return c != null && c.moveToFirst() ? c.getString(0) : uri.getPath();
		}
	}
}
