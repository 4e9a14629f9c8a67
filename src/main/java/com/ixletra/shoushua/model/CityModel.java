/*
 * Holds a city's name and its district list. The list is a raw List, stored and returned as given
 * rather than copied.
 */
package com.ixletra.shoushua.model;

import java.util.List;

/**
 * A city of assets/province_data.xml with its districts.
 */
public class CityModel {
	private String name;
	private List districtList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List getDistrictList() {
		return districtList;
	}

	public void setDistrictList(List districtList) {
		this.districtList = districtList;
	}
}
