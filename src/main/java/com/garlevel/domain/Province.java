/*
 * Top of the place hierarchy: a province holding its City list, with a write-only id and name.
 * toString returns the name.
 */
package com.garlevel.domain;

import java.util.List;

public class Province {
	private String p_id;
	private String p_name;
	private List<City> citis;

	public void setP_id(String p_id) {
		this.p_id = p_id;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public List<City> getCitis() {
		return citis;
	}

	public void setCitis(List<City> citis) {
		this.citis = citis;
	}

	@Override
	public String toString() {
		return p_name;
	}
}
