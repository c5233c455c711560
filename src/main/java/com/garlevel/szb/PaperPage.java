/*
 * Holds one page's image path, read by DZBPicFragment to load it.
 */
package com.garlevel.szb;

public class PaperPage {
	private String imgpath;

	public String getImgpath() {
		return imgpath;
	}
}
