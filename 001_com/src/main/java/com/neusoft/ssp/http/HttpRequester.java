/*
 * Wraps an AsyncHttpClient for asynchronous GET requests, optionally through an authenticated
 * proxy.
 */
package com.neusoft.ssp.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpRequester {
	
	private AsyncHttpClient client = null;
	
	public HttpRequester() {
		client = new AsyncHttpClient();
	}
	
	public HttpRequester(String strProxy, int nPort, String strUsername, String strPassword) {
		client = new AsyncHttpClient();
		// The proxy is set only when host, user and password are all non-null; the port is passed
		// as given.
		if (strProxy != null && strUsername != null && strPassword != null) {
			client.setProxy(strProxy, nPort, strUsername, strPassword);
		}
	}
	
	public void sendRequest(String url, AsyncHttpResponseHandler responseHandler) {
		client.get(url, responseHandler);
	}
}
