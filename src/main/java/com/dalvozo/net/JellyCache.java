/*
 * Downloads images on a background thread and keeps them in one process-wide LRU memory cache
 * keyed by URL. A caller queues URL and ImageView pairs with LoadImage.addTask. doTask then
 * snapshots and clears the queue, fetches each URL not already cached through download, and posts
 * one main-thread Runnable that sets each bitmap on its view and then signals the caller's
 * Handler. Every LoadImage shares the static memoryCache, so a bitmap fetched by one loader is a
 * cache hit for the others.
 */
package com.dalvozo.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 异步下载图片，按URL存入内存缓存。
 */
public class JellyCache {

	public static class MemoryCache {
		/**
		 * The budget is 8 MiB of pixel bytes because sizeOf charges each entry its getByteCount. A
		 * 1024x1024 ARGB_8888 bitmap costs 4 MiB, so two fill the cache and a third evicts the
		 * least recently used.
		 */
		private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};

		public Bitmap getBitmapFromCache(String url) {
			return url == null ? null : cache.get(url);
		}
	}

	private static final MemoryCache memoryCache = new MemoryCache();

	public static class LoadImage {
		/**
		 * The map is keyed by URL, so adding the same URL twice keeps only the last ImageView but
		 * the original download order.
		 */
		private final Map<String, ImageView> tasks = new LinkedHashMap<String, ImageView>();

		public void addTask(String url, ImageView img, boolean flag) {
			if (url != null) {
				tasks.put(url, img);
			}
		}

		/** 下载已加入的图片，完成后在主线程设置到各ImageView，并通知done。 */
		public void doTask(final Handler done) {
			// The batch is copied and the queue cleared on the calling thread before the worker
			// starts, so later addTask calls build the next batch.
			final Map<String, ImageView> jobs = new LinkedHashMap<String, ImageView>(tasks);
			tasks.clear();
			new Thread() {
				@Override
				public void run() {
					final List<String> got = new ArrayList<String>();
					for (String url : jobs.keySet()) {
						if (memoryCache.getBitmapFromCache(url) == null) {
							Bitmap bitmap = download(url);
							if (bitmap == null) {
								continue;
							}
							memoryCache.cache.put(url, bitmap);
						}
						// Cache hits and fresh downloads are both applied; failed downloads are
						// skipped and their views left as they were.
						got.add(url);
					}
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							for (String url : got) {
								jobs.get(url).setImageBitmap(memoryCache.getBitmapFromCache(url));
							}
							if (done != null) {
								done.sendEmptyMessage(0);
							}
						}
					});
				}
			}.start();
		}

		public MemoryCache getMemoryCache() {
			return memoryCache;
		}
	}

	static Bitmap download(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(10000);
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			Log.e("JellyCache", url + " " + e);
			return null;
		}
	}
}
