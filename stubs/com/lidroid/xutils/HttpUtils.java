/*
 * Stand-in for the xUtils 2 library: starts requests and downloads (see HttpHandler).
 */
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

public class HttpUtils {

	private static final int DEFAULT_TIMEOUT = 15 * 1000;

	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params,
			RequestCallBack<T> callBack) {
		String query = params == null ? "" : params.getQueryString();
		if (query.length() > 0) {
			url = url + (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		HttpHandler<T> handler = new HttpHandler<T>(method.name(), url, null, false, false,
				callBack, DEFAULT_TIMEOUT);
		handler.start();
		return handler;
	}

	public HttpHandler<File> download(String url, String target, boolean autoResume,
			boolean autoRename, RequestCallBack<File> callBack) {
		HttpHandler<File> handler = new HttpHandler<File>("GET", url, target, autoResume,
				autoRename, callBack, DEFAULT_TIMEOUT);
		handler.start();
		return handler;
	}
}
