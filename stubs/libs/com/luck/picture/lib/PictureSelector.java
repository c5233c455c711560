// Stand-in for PictureSelector: opens nothing; the picked files are the paths a test puts in resultPaths.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
	public static List<String> resultPaths = new ArrayList<>();

	public static PictureSelector create(Activity activity) {
		return new PictureSelector();
	}

	public static PictureSelector create(Fragment fragment) {
		return new PictureSelector();
	}

	public PictureSelectionModel openGallery(int mimeType) {
		return new PictureSelectionModel();
	}

	public PictureSelectionModel openCamera(int mimeType) {
		return new PictureSelectionModel();
	}

	public PictureSelector themeStyle(int style) {
		return this;
	}

	public void openExternalPreview(String path, boolean isHttp) {
	}

	public void externalPictureAudio(String path) {
	}

	public void externalPictureVideo(String path) {
	}

	public static List<LocalMedia> obtainMultipleResult(Intent data) {
		List<LocalMedia> result = new ArrayList<>();
		for (String path : resultPaths) result.add(new LocalMedia(path));
		return result;
	}
}
