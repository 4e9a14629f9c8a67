package com.ixletra.shoushua.model;

/**
 * A key and its value, e.g. a recharge face value and its price.
 */
public class Pair {
	private String key;
	private String value;

	public Pair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public String getValue() {
		return value;
	}
}
