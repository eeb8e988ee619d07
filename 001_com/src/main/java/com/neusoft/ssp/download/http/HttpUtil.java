/*
 * A thin wrapper over an AsyncHttpClient with an 8-second timeout, for GET requests whose
 * responses go to the caller's handler.
 */
package com.neusoft.ssp.download.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.client.HttpClient;

public class HttpUtil {
	private AsyncHttpClient asyncHttpClient = null;
	/**
	 * Sent with every getJson call until setParams replaces it; null means no query parameters.
	 */
	private RequestParams params = null;
	public HttpUtil(){
		asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.setTimeout(8*1000);
	}
	
	public HttpClient getHttpClient(){
		return asyncHttpClient.getHttpClient();
	}
	
	public void getJson(String url,AsyncHttpResponseHandler responseHandler){		
		asyncHttpClient.get(url, params, responseHandler);
	}
	
	public void setParams(RequestParams params){
		this.params = params;
	}
	
	/**
	 * After shutdown the underlying connection manager is closed, so this instance should issue no
	 * further requests.
	 */
	public void shutDownConnection(){
		asyncHttpClient.getHttpClient().getConnectionManager().closeExpiredConnections();
		asyncHttpClient.getHttpClient().getConnectionManager().shutdown();
	}
}
