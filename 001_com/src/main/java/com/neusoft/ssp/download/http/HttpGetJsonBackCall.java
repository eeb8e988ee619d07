package com.neusoft.ssp.download.http;

import com.lidroid.xutils.http.RequestParams;

/**
 * Answer of one JSON GET: the reply text, or a failure (no connection, HTTP error).
 */
public interface HttpGetJsonBackCall {

	public void onSuccessMessage(String url, RequestParams params, String result);

	public void onFailureMessage(String url, RequestParams params);
}
