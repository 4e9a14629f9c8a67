/*
 * Holds a province's name and its city list. The raw List is stored and returned as given rather
 * than copied.
 */
package com.ixletra.shoushua.model;

import java.util.List;

/**
 * A province of assets/province_data.xml with its cities.
 */
public class ProvinceModel {
	private String name;
	private List cityList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getCityList() {
		return cityList;
	}

	public void setCityList(List cityList) {
		this.cityList = cityList;
	}
}
