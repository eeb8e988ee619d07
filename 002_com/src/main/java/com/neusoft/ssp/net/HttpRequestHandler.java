/*
 * A callback pair for HTTP results; a failure also receives the thrown error.
 */
package com.neusoft.ssp.net;

import org.apache.http.Header;

public interface HttpRequestHandler {
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody);
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error);
}
