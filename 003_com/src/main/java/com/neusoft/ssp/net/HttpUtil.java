/*
 * Wraps one AsyncHttpClient per instance, optionally routed through an authenticated proxy, and
 * sends GET requests whose results arrive through the caller's handler.
 */
package com.neusoft.ssp.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 网络通道
 *
 */
public class HttpUtil {

	private AsyncHttpClient asyncHttpClient = null;

	public HttpUtil() {
		asyncHttpClient = new AsyncHttpClient();
	}
	
	public HttpUtil(String host, int port, String username, String password) {
		asyncHttpClient = new AsyncHttpClient();
		// The proxy is set only when host, username and password are all non-null.
		if(host != null && username != null && password != null)
			asyncHttpClient.setProxy(host, port, username, password);
	}

	public void request(String url, AsyncHttpResponseHandler responseHandler) {
		asyncHttpClient.get(url, responseHandler);
	}
}
