package com.neusoft.ssp.http;

import com.c.a.a.a_2;
import com.c.a.a.f;

public class HttpRequester {
	
	private a_2 client = null;
	
	public HttpRequester() {
		client = new a_2();
	}
	
	/**
	 * The proxy is applied only when host, user name and password are all non-null. Otherwise this
	 * behaves like the no-argument constructor.
	 */
	public HttpRequester(String strProxy, int nPort, String strUsername, String strPassword) {
		client = new a_2();
		if (strProxy != null && strUsername != null && strPassword != null) {
			client.a(strProxy, nPort, strUsername, strPassword);
		}
	}
	
	public void sendRequest(String url, f responseHandler) {
		client.a(url, responseHandler);
	}
}
