/*
 * Fetches a URL through HttpUtil with the given params and reports to the HttpGetJsonBackCall: the
 * body as a string on success, only the URL on failure.
 */
package com.neusoft.ssp.download.http;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

public class HttpGetJson {

	public void getJsonData(String url,RequestParams params,final HttpGetJsonBackCall backCall){
		HttpUtil httpUtil = new HttpUtil();
		// Params are set before getJson so the request carries them.
		httpUtil.setParams(params);
		httpUtil.getJson(url, new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
					Throwable error) {
				super.onFailure(statusCode, headers, responseBody, error);
						Log.v("xy", "arg0:"+statusCode);
						Log.v("xy", "arg3:"+error);
				// No response details reach the callback; the second argument is null.
				backCall.onFailureMessage(url, null);
			}
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// Body bytes are decoded with the platform default charset.
				backCall.onSuccessMessage(url, null, new String(responseBody));
			}
		});
	}
	

}
