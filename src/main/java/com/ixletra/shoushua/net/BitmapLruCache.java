/*
 * LRU cache whose entries are weighed by bitmap byte size, so its max size is a byte budget.
 */
package com.ixletra.shoushua.net;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class BitmapLruCache extends LruCache {

	BitmapLruCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(Object key, Object value) {
		return bitmapBytes((String) key, (Bitmap) value);
	}

	protected int bitmapBytes(String key, Bitmap value) {
		// For example, a 100×100 ARGB_8888 bitmap has 400 row bytes, so it weighs 40,000.
		return value.getRowBytes() * value.getHeight(); // return size
	}

}
