/*
 * Read-only member record of an id and the nickname, photo and binding strings; nothing here sets
 * them.
 */
package com.garlevel.domain;

public class Member {
	private int id;
	private String nickname;
	private String photo;
	private String binding;

	public int getId() {
		return id;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getBinding() {
		return binding;
	}
}
