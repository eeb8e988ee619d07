/*
 * Wraps one AsyncHttpClient that issues GET requests, optionally routed through an authenticated
 * proxy.
 */
package com.neusoft.ssp.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpClient2 {

	private AsyncHttpClient client = null;

	public HttpClient2() {
		client = new AsyncHttpClient();
	}

	public HttpClient2(String host, int port, String un, String pd) {
		client = new AsyncHttpClient();
		// The proxy is set only when host, user and password are all non-null; the port is not
		// checked.
		if (host != null && un != null && pd != null) {
			client.setProxy(host, port, un, pd);
		}
	}

	public void send(String url, AsyncHttpResponseHandler callback) {
		client.get(url, callback);
	}
}
