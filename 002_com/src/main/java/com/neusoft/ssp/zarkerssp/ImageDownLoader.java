package com.neusoft.ssp.zarkerssp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads the news pictures off the main thread, keeps them by url, and hands each to its
 * listener on the main thread.
 */
public class ImageDownLoader {

	public interface AsyncImageLoaderListener {
		void onImageLoader(Bitmap bitmap);
	}

	private final Map<String, Bitmap> cache = new ConcurrentHashMap<String, Bitmap>();
	private final ExecutorService tasks = Executors.newFixedThreadPool(2);
	private final Handler handler;

	public ImageDownLoader(Context context) {
		handler = new Handler(context.getMainLooper());
	}

	/** The picture of url once it is downloaded, else null. */
	public Bitmap getBitmapCache(String url) {
		return cache.get(url);
	}

	/** Downloads the picture of url, scaled to width x height when both are given. */
	public void loadImage(final String url, final int width, final int height, final AsyncImageLoaderListener listener) {
		tasks.execute(new Runnable() {
			public void run() {
				Bitmap bitmap = null;
				try {
					byte[] data = HttpUtils.getBytes(url);
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
					if (bitmap != null && width > 0 && height > 0) {
						bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
					}
				} catch (Exception e) {
					Log.e("ImageDownLoader", "download failed: " + url, e);
				}
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				final Bitmap loaded = bitmap;
				handler.post(new Runnable() {
					public void run() {
						listener.onImageLoader(loaded);
					}
				});
			}
		});
	}

	/** Drops the downloads not yet done. */
	public void cancelTasks() {
		tasks.shutdownNow();
	}
}
