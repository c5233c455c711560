/*
 * Extra attributes nested in NewsPub: two integer type codes, a review count, the cover image's
 * path and name, and a string id, all read-only.
 */
package com.garlevel.domain;

public class NewsPubExt {
	private int type;
	private int infotype;
	private int reviewcount;
	private String faceimgpath;
	private String faceimgname;
	private String luckyid;

	public int getType() {
		return type;
	}

	public int getInfotype() {
		return infotype;
	}

	public int getReviewcount() {
		return reviewcount;
	}

	public String getFaceimgpath() {
		return faceimgpath;
	}

	public String getFaceimgname() {
		return faceimgname;
	}

	public String getLuckyid() {
		return luckyid;
	}
}
