/*
 * Success and failure callbacks for an HTTP reply; failure also receives the error.
 */
package com.neusoft.ssp.http;

import org.apache.http.Header;

public interface HttpResponseHandler {
	
	void onSuccess(int statusCode, Header[] headers,byte[] responseBody);
	
	void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
