/*
 * Read-only holder of a comment's content, author field and time string.
 */
package com.garlevel.domain;

public class Comment {
	private String content;
	private String commentperson;
	private String ptime;

	public String getContent() {
		return content;
	}

	public String getCommentperson() {
		return commentperson;
	}

	public String getPtime() {
		return ptime;
	}
}
