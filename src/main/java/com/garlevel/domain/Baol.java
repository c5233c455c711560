/*
 * Holds one news article as a mutable bean with no logic. Every field is a String with a matching
 * getter and setter, so a getter returns exactly what its setter received. Times, ids and list
 * data are all kept as raw text, and nothing here parses, validates or defaults them.
 */
package com.garlevel.domain;

/**
 * No constructor is declared, so the default one leaves all twenty-four fields null until a setter
 * is called.
 */
public class Baol {
	private String id;
	private String title;
	private String body;
	/**
	 * Kept beside body as a separate field. The two are set independently, and nothing here keeps
	 * them in step.
	 */
	private String htmlbody;
	/**
	 * This field, publishtime and topTime are plain strings. Sorting or comparing them therefore
	 * depends entirely on the text format the caller supplies.
	 */
	private String createtime;
	private String leadRead;
	private String digest;
	private String author;
	private String source;
	private String editor;
	/**
	 * Stored separately from editor, so setting one never updates the other.
	 */
	private String editorid;
	private String publishtime;
	private String area;
	private String shorttitle;
	private String topTime;
	private String newsPubExt;
	private String faceimgname;
	private String faceimgpath;
	/**
	 * This field and the list fields after it each hold one String rather than a collection. Any
	 * splitting or decoding into separate items is left to whoever reads them.
	 */
	private String listreview;
	private String listpic;
	private String listvedio;
	private String listaudio;
	private String listrunimage;
	private String listvote;
	public String getAuthor() {
		return author;
	}
	public void setAuthor(String author) {
		this.author = author;
	}
	public String getBody() {
		return body;
	}
	public void setBody(String body) {
		this.body = body;
	}
	public String getCreatetime() {
		return createtime;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public String getDigest() {
		return digest;
	}
	public void setDigest(String digest) {
		this.digest = digest;
	}
	public String getEditor() {
		return editor;
	}
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getEditorid() {
		return editorid;
	}
	public void setEditorid(String editorid) {
		this.editorid = editorid;
	}
	public String getHtmlbody() {
		return htmlbody;
	}
	public void setHtmlbody(String htmlbody) {
		this.htmlbody = htmlbody;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getLeadRead() {
		return leadRead;
	}
	public void setLeadRead(String leadRead) {
		this.leadRead = leadRead;
	}
	public String getListaudio() {
		return listaudio;
	}
	public void setListaudio(String listaudio) {
		this.listaudio = listaudio;
	}
	public String getListpic() {
		return listpic;
	}
	public void setListpic(String listpic) {
		this.listpic = listpic;
	}
	public String getListreview() {
		return listreview;
	}
	public void setListreview(String listreview) {
		this.listreview = listreview;
	}
	public String getListrunimage() {
		return listrunimage;
	}
	public void setListrunimage(String listrunimage) {
		this.listrunimage = listrunimage;
	}
	public String getListvedio() {
		return listvedio;
	}
	public void setListvedio(String listvedio) {
		this.listvedio = listvedio;
	}
	public String getListvote() {
		return listvote;
	}
	public void setListvote(String listvote) {
		this.listvote = listvote;
	}
	public String getNewsPubExt() {
		return newsPubExt;
	}
	public void setNewsPubExt(String newsPubExt) {
		this.newsPubExt = newsPubExt;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getFaceimgname() {
		return faceimgname;
	}
	public void setFaceimgname(String faceimgname) {
		this.faceimgname = faceimgname;
	}
	public String getFaceimgpath() {
		return faceimgpath;
	}
	public void setFaceimgpath(String faceimgpath) {
		this.faceimgpath = faceimgpath;
	}
	public String getPublishtime() {
		return publishtime;
	}
	public void setPublishtime(String publishtime) {
		this.publishtime = publishtime;
	}
	public String getShorttitle() {
		return shorttitle;
	}
	public void setShorttitle(String shorttitle) {
		this.shorttitle = shorttitle;
	}
	public String getSource() {
		return source;
	}
	public void setSource(String source) {
		this.source = source;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTopTime() {
		return topTime;
	}
	public void setTopTime(String topTime) {
		this.topTime = topTime;
	}
}
