package com.neusoft.ssp.net;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

public class HttpUtil {
	private AsyncHttpClient asyncHttpClient = null;
	
	/**
	 * 网络代理：可选
	 * @param host 代理服务器地址
	 * @param port 端口
	 * @param username 用户名
	 * @param password 密码
	 */
	public HttpUtil(String host, int port, String username, String password) {
		asyncHttpClient = new AsyncHttpClient();
		// The proxy is set only when host, username and password are all non-null; otherwise the
		// client connects directly and port is ignored.
		if(host != null && username != null && password != null) {
			asyncHttpClient.setProxy(host, port, username, password);
		}
	}
	
	
	/**
	 * 构造
	 */
	public HttpUtil() {
		asyncHttpClient = new AsyncHttpClient();
	}
	
	/**
	 * 
	 * @param url 服务器地址
	 * @param handler 成功失败回调接口
	 */
	public void request(String url,final AsyncHttpResponseHandler handler) {
		// Sends an asynchronous GET; the result arrives later through the handler, not as a return
		// value.
		asyncHttpClient.get(url, handler);
	}
}
