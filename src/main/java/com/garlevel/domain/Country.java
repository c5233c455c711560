/*
 * Leaf of the place hierarchy with a write-only id and name. toString returns the name, which is
 * null if never set.
 */
package com.garlevel.domain;

public class Country {
	private String country_id;
	private String country_name;

	public void setCountry_id(String country_id) {
		this.country_id = country_id;
	}

	public void setCountry_name(String country_name) {
		this.country_name = country_name;
	}

	@Override
	public String toString() {
		return country_name;
	}
}
