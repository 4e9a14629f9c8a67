/*
 * Volley image-loader cache that keeps decoded bitmaps in memory, keyed by request URL, and evicts
 * the least recently used entries.
 */
package com.ixletra.shoushua.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapCache implements ImageLoader.ImageCache {
	private LruCache cache;

	public BitmapCache() {
		// Capacity is in bytes because sizeOf counts bytes: 50 × 1024 × 1024 = 52,428,800.
		cache = new BitmapLruCache(50 * 1024 * 1024);
	}
	
	@Override
	public Bitmap getBitmap(String url) {
		return (Bitmap) cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
