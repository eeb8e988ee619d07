/*
 * Stand-in for the xUtils 2 library: one request running on a worker thread, over
 * java.net.HttpURLConnection. It fetches a text body or downloads to a file (resuming a partial
 * file with a Range request, renaming to the server's file name when asked) and calls its
 * RequestCallBack on the main thread; the transfer begins only after onStart has run there.
 * cancel() stops it; no callback follows a cancel.
 */
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;

public class HttpHandler<T> implements Runnable {

	private final String method;
	private final String url;
	private final String target;
	private final boolean autoResume;
	private final boolean autoRename;
	private final RequestCallBack<T> callBack;
	private final int timeout;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean cancelled;
	private final CountDownLatch started = new CountDownLatch(1);

	public HttpHandler(String method, String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<T> callBack, int timeout) {
		this.method = method;
		this.url = url;
		this.target = target;
		this.autoResume = autoResume;
		this.autoRename = autoRename;
		this.callBack = callBack;
		this.timeout = timeout;
	}

	public void cancel() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public void start() {
		mainHandler.post(new Runnable() {
			public void run() {
				try {
					if (!cancelled) {
						callBack.onStart();
					}
				} finally {
					started.countDown();
				}
			}
		});
		Thread worker = new Thread(this, "xutils-http");
		worker.setDaemon(true);
		worker.start();
	}

	@Override
	public void run() {
		HttpURLConnection connection = null;
		try {
			started.await();
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setRequestMethod(method);
			File file = target == null ? null : new File(target);
			long existing = 0;
			if (file != null && autoResume && file.isFile()) {
				existing = file.length();
				connection.setRequestProperty("Range", "bytes=" + existing + "-");
			}
			int code = connection.getResponseCode();
			if (code >= 300) {
				fail(new HttpException(code, connection.getResponseMessage()), "HTTP " + code);
				return;
			}
			InputStream in = connection.getInputStream();
			Object result;
			if (file == null) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				copy(in, out, 0, connection.getContentLength());
				result = new String(out.toByteArray(), "UTF-8");
			} else {
				boolean append = code == HttpURLConnection.HTTP_PARTIAL;
				if (!append) {
					existing = 0;
				}
				File parent = file.getParentFile();
				if (parent != null) {
					parent.mkdirs();
				}
				long length = connection.getContentLength();
				OutputStream out = new FileOutputStream(file, append);
				try {
					copy(in, out, existing, length < 0 ? -1 : existing + length);
				} finally {
					out.close();
				}
				String name = serverFileName(connection.getHeaderField("Content-Disposition"));
				if (autoRename && name != null) {
					File renamed = new File(parent, name);
					if (file.renameTo(renamed)) {
						file = renamed;
					}
				}
				result = file;
			}
			in.close();
			if (cancelled) {
				return;
			}
			@SuppressWarnings("unchecked")
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result, code);
			post(new Runnable() {
				public void run() {
					callBack.onSuccess(info);
				}
			});
		} catch (IOException e) {
			fail(new HttpException(e), e.toString());
		} catch (InterruptedException e) {
			// stopped before it began
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private void copy(InputStream in, OutputStream out, long current, final long total)
			throws IOException {
		byte[] buffer = new byte[8192];
		int read;
		long lastReport = 0;
		while (!cancelled && (read = in.read(buffer)) != -1) {
			out.write(buffer, 0, read);
			current += read;
			long now = System.currentTimeMillis();
			if (target != null && now - lastReport > 200) {
				lastReport = now;
				final long done = current;
				post(new Runnable() {
					public void run() {
						callBack.onLoading(total, done, false);
					}
				});
			}
		}
	}

	private static String serverFileName(String disposition) {
		if (disposition == null) {
			return null;
		}
		int at = disposition.indexOf("filename=");
		if (at < 0) {
			return null;
		}
		String name = disposition.substring(at + 9).replace("\"", "").trim();
		return name.length() == 0 ? null : new File(name).getName();
	}

	private void fail(final HttpException error, final String msg) {
		post(new Runnable() {
			public void run() {
				callBack.onFailure(error, msg);
			}
		});
	}

	private void post(final Runnable callback) {
		mainHandler.post(new Runnable() {
			public void run() {
				if (!cancelled) {
					callback.run();
				}
			}
		});
	}
}
