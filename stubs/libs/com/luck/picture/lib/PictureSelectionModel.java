// Stand-in for PictureSelector's PictureSelectionModel: forResult opens nothing.
package com.luck.picture.lib;

public class PictureSelectionModel {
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

	public void forResult(int requestCode) {
	}
}
