/*
 * News item filled by Gson in NewsServer, so field names must match the response's JSON keys.
 * Besides text fields and counts, it nests a NewsPubExt and three NewsFile lists for pictures,
 * audio and video. Only id, title, digest and stype have setters.
 */
package com.garlevel.domain;

import java.util.List;

public class NewsPub {
	private int id;
	private String title;
	private String shorttitle;
	private String digest;
	private String body;
	private String author;
	private String publishtime;
	private int stype;
	private int visits;
	private NewsPubExt newsPubExt;
	private List<NewsFile> listpic;
	private List<NewsFile> listaudio;
	/**
	 * Gson leaves a list null when its key is absent, so callers must check for null before
	 * iterating.
	 */
	private List<NewsFile> listvedio;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getShorttitle() {
		return shorttitle;
	}

	public String getDigest() {
		return digest;
	}

	public void setDigest(String digest) {
		this.digest = digest;
	}

	public String getBody() {
		return body;
	}

	public String getAuthor() {
		return author;
	}

	public String getPublishtime() {
		return publishtime;
	}

	public int getStype() {
		return stype;
	}

	public void setStype(int stype) {
		this.stype = stype;
	}

	public int getVisits() {
		return visits;
	}

	public NewsPubExt getNewsPubExt() {
		return newsPubExt;
	}

	public List<NewsFile> getListpic() {
		return listpic;
	}

	public List<NewsFile> getListaudio() {
		return listaudio;
	}

	public List<NewsFile> getListvedio() {
		return listvedio;
	}
}
