package com.garlevel.domain;

/**
 * Fields are private and have no accessors, so only this class can read or set them.
 */
public class Recommend {
	private int id;
	private String title;//标题
	private String degist;//描述
	private String source;//"来源"
	private String publishDate;//发布日期

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDegist() {
		return degist;
	}

	public String getSource() {
		return source;
	}

	public String getPublishDate() {
		return publishDate;
	}
}
