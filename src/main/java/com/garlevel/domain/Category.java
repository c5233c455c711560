/*
 * Holds a category's id, name, type, summary and url as read-only values. The selection flag is
 * both public and settable through setSelect.
 */
package com.garlevel.domain;

public class Category {
	private int id;
	private String name;
	private int type;
	private String summary;
	private String url;
	public boolean isSelect;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public String getSummary() {
		return summary;
	}

	public String getUrl() {
		return url;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
}
