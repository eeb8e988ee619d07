package com.neusoft.ssp.http;

import com.b.a.a.f;

public class HttpClient2 {

	private com.b.a.a.a_2 client = null;

	public HttpClient2() {
		client = new com.b.a.a.a_2();
	}

	public HttpClient2(String host, int port, String un, String pd) {
		client = new com.b.a.a.a_2();
		if (host != null && un != null && pd != null) {
			client.a(host, port, un, pd);
		}
	}

	public void send(String url, f callback) {
		client.a(url, callback);
	}
}
