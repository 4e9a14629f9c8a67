package com.ixletra.shoushua.model;

/**
 * One entry of a server list (a home banner): its id, name and value (the image URL).
 */
public class OptionItem {
	private Integer typeCode;
	private String name;
	private String value;

	public void setTypeCode(Integer typeCode) {
		this.typeCode = typeCode;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The banner view loads an item by its toString(), so this is the value.
	 */
	@Override
	public String toString() {
		return value;
	}
}
