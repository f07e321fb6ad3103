package com.syviria.easylesson.util;

import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

/**
 * 
 * @ClassName: ImageCache
 * @Description: Cache for bitmaps, using LRU mechanism
 */
public class ImageCache {

	/**
	 * Single ImageCache instance
	 */
	private static ImageCache instance = null;

	/**
	 * Cache used in this manager
	 */
	private LruCache<String, Bitmap> cache = null;

	/**
	 * Constructor
	 */
	private ImageCache() {
		// The cache is still null here, so this call evicts nothing; the new cache is created on
		// the next line.
		release();
		// At most 5MB memory is used
		cache = new BitmapLruCache(this, 5 * 1024 * 1024);
	}

	/**
	 * Get the single instance for this class
	 * 
	 * @return ImageCache instance
	 */
	public static synchronized ImageCache getInstance() {
		if (instance == null) {
			instance = new ImageCache();
		}
		return instance;
	}

	/**
	 * Get the memory size occupied by a bitmap.
	 * 
	 * @param bitmap
	 *            The bitmap to be calculated
	 * @return The bitmap size
	 */
	static int getBitmapSize(Bitmap bitmap) {
		// getByteCount exists only from API 12. Before that the same figure comes from row bytes
		// times height, e.g. 400 row bytes x 50 rows = 20,000.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
			return bitmap.getByteCount();
		}
		return bitmap.getRowBytes() * bitmap.getHeight();
	}

	/**
	 * Get a bitmap from this cache for given key
	 * 
	 * @param key
	 *            Key of the bitmap
	 * @return The bitmap for given key, or null if not exists in cache
	 */
	public Bitmap getBitmap(String key) {
		if (cache != null) {
			Bitmap bitmap = cache.get(key);
			if (bitmap != null) {
				return bitmap;
			}
		}

		return null;
	}

	/**
	 * Put a bitmap into this cache for the given key, if no entry exists for
	 * it yet.
	 * 
	 * @param key
	 *            Key of the bitmap
	 * @param bitmap
	 *            The bitmap to be put in this cache
	 */
	public void putBitmap(String key, Bitmap bitmap) {
		if (!TextUtils.isEmpty(key) && bitmap != null) {
			if (cache == null) {
				return;
			}
			// An existing entry is kept. The lookup also marks it most recently used.
			if (cache.get(key) == null) {
				cache.put(key, bitmap);
			}
		}
	}

	/** 释放缓存的Bitmap资源 */
	public void release() {
		// After release the singleton keeps a null cache, and nothing shown recreates it, so later
		// reads return null and puts are dropped.
		if (cache != null) {
			cache.evictAll();
			cache = null;
		}
	}
}
