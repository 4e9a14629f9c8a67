package com.ixletra.shoushua.model;

/**
 * A card reader bound to the account: the operator as key and the reader's serial (KSN) as value.
 */
public class Binding {
	private String key;
	private String value;

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
