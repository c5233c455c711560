/*
 * Read-only vote entry tied to a news item by newsid, with a title, a summary and an image split
 * into path and name.
 */
package com.garlevel.domain;

public class NewsVote {
	private int id;
	private int newsid;
	private String title;
	private String summary;
	private String imgpath;
	private String imgname;

	public int getId() {
		return id;
	}

	public int getNewsid() {
		return newsid;
	}

	public String getTitle() {
		return title;
	}

	public String getSummary() {
		return summary;
	}

	public String getImgpath() {
		return imgpath;
	}

	public String getImgname() {
		return imgname;
	}
}
