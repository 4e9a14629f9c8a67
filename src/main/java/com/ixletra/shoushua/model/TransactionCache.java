package com.ixletra.shoushua.model;

import java.util.ArrayList;
import java.util.List;

/**
 * URLs of the card photos uploaded for the transaction being re-signed.
 */
public class TransactionCache {
	private static final TransactionCache instance = new TransactionCache();

	private final List<String> urls = new ArrayList<String>();

	public static TransactionCache getInstance() {
		return instance;
	}

	public void clear() {
		urls.clear();
	}

	public void add(String url) {
		urls.add(url);
	}
}
