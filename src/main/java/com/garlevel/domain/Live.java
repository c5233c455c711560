/*
 * Read-only record with an id, title, description, logo, target url, integer type, live state and
 * creation-time string. Gson fills it by field name in NewsServer, so the names must match the
 * JSON keys.
 */
package com.garlevel.domain;

public class Live {
	private int id;
	private String title;
	private String createTime;
	private String description;
	private int livestate;
	private String logoUrl;
	private int type;
	private String url;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getCreateTime() {
		return createTime;
	}

	public String getDescription() {
		return description;
	}

	public int getLivestate() {
		return livestate;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
