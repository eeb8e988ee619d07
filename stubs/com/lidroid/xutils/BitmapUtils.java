/*
 * Stand-in for the xUtils 2 library: shows images from http(s) addresses or file paths in views.
 * Images are fetched on a worker thread, kept in a memory cache and in the disk cache folder given
 * to the constructor, decoded with the configured Bitmap.Config, and handed to the view on the
 * main thread.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BitmapUtils {

	private static final Map<String, Bitmap> memoryCache = new HashMap<String, Bitmap>();

	private final Context context;
	private final File diskCacheDir;
	private final BitmapDisplayConfig defaultConfig = new BitmapDisplayConfig();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public BitmapUtils(Context context, String diskCachePath) {
		this.context = context.getApplicationContext() == null ? context : context
				.getApplicationContext();
		this.diskCacheDir = diskCachePath == null ? context.getCacheDir() : new File(diskCachePath);
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		defaultConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		defaultConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		defaultConfig.setBitmapConfig(config);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends View> void display(final T container, final String uri,
			final DefaultBitmapLoadCallBack<T> callBack) {
		final BitmapDisplayConfig config = defaultConfig;
		if (uri == null || uri.length() == 0) {
			callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		Bitmap cached;
		synchronized (memoryCache) {
			cached = memoryCache.get(uri);
		}
		if (cached != null) {
			callBack.onLoadCompleted(container, uri, cached, config, BitmapLoadFrom.MEMORY_CACHE);
			return;
		}
		if (container instanceof ImageView && config.getLoadingDrawable() != null) {
			((ImageView) container).setImageDrawable(config.getLoadingDrawable());
		}
		Thread worker = new Thread(new Runnable() {
			public void run() {
				BitmapLoadFrom from = BitmapLoadFrom.DISK_CACHE;
				Bitmap bitmap = null;
				try {
					File file = uri.startsWith("http") ? new File(diskCacheDir,
							String.valueOf(uri.hashCode())) : new File(uri);
					if (!file.isFile() && uri.startsWith("http")) {
						from = BitmapLoadFrom.URI;
						fetch(uri, file);
					}
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inPreferredConfig = config.getBitmapConfig();
					bitmap = BitmapFactory.decodeFile(file.getPath(), options);
				} catch (IOException e) {
					bitmap = null;
				}
				final Bitmap result = bitmap;
				final BitmapLoadFrom loadFrom = from;
				mainHandler.post(new Runnable() {
					public void run() {
						if (result == null) {
							callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
						} else {
							synchronized (memoryCache) {
								memoryCache.put(uri, result);
							}
							callBack.onLoadCompleted(container, uri, result, config, loadFrom);
						}
					}
				});
			}
		}, "xutils-bitmap");
		worker.setDaemon(true);
		worker.start();
	}

	private static void fetch(String uri, File file) throws IOException {
		file.getParentFile().mkdirs();
		File part = new File(file.getPath() + ".tmp");
		InputStream in = new URL(uri).openStream();
		OutputStream out = new FileOutputStream(part);
		try {
			byte[] buffer = new byte[8192];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		} finally {
			out.close();
			in.close();
		}
		part.renameTo(file);
	}
}
