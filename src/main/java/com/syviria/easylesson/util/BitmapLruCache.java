package com.syviria.easylesson.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * 
 * @ClassName: BitmapLruCache
 * @Description: LRU cache for bitmap
 */
class BitmapLruCache extends LruCache<String, Bitmap> {
	/**
	 * Parent cache instance
	 */
	final ImageCache cache;

	BitmapLruCache(ImageCache cache, int memSize) {
		super(memSize);
		this.cache = cache;
	}

	/**
	 * Weighs each entry in bytes, so memSize is a byte budget rather than an entry count.
	 */
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return ImageCache.getBitmapSize(bitmap);
	}

}
