package com.garlevel.domain;

/**
 * Fields are private and filled by Gson from the server reply; callers read them through the getters.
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
