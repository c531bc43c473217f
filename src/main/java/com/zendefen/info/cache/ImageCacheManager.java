/*
 * Lazily created singleton holding one Volley ImageLoader. Its request queue has no disk cache,
 * and its bitmaps are kept in an in-memory LRU cache keyed by URL.
 */
package com.zendefen.info.cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NoCache;

/**
 * 资讯图片：一个Volley请求队列，图片缓存在内存中
 */
public class ImageCacheManager {
	private static ImageCacheManager instance;
	private ImageLoader imageLoader;

	private ImageCacheManager() {
		RequestQueue queue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
		queue.start();
		// The limit is 4 MB counted in bitmap bytes: a 500x500 ARGB_8888 bitmap takes 1,000,000
		// bytes, so about four fit.
		final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
		imageLoader = new ImageLoader(queue, new ImageLoader.ImageCache() {
			@Override
			public Bitmap getBitmap(String url) {
				return cache.get(url);
			}

			@Override
			public void putBitmap(String url, Bitmap bitmap) {
				cache.put(url, bitmap);
			}
		});
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized ImageCacheManager getInstance() {
		if (instance == null) {
			instance = new ImageCacheManager();
		}
		return instance;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

}
