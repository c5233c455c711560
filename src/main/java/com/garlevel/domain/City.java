/*
 * Middle level of a place hierarchy: a city holding its Country list. toString returns only
 * cityName, so it stays null until setCityName is called.
 */
package com.garlevel.domain;

import java.util.List;

public class City {
	private String c_id;
	private String cityName;
	private List<Country> countries;

	public void setC_id(String c_id) {
		this.c_id = c_id;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public List<Country> getCountries() {
		return countries;
	}

	public void setCountries(List<Country> countries) {
		this.countries = countries;
	}

	@Override
	public String toString() {
		return cityName;
	}
}
