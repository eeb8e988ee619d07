/*
 * Adapts an AsyncHttpResponseHandler to the app's ResponseHandler by forwarding each success or
 * failure with its status, headers and body.
 */
package com.neusoft.ssp.weather;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.neusoft.ssp.http.ResponseHandler;

import org.apache.http.Header;

class WeatherCallback extends AsyncHttpResponseHandler {
	final WeatherApi outer;
	private final ResponseHandler callback;

	WeatherCallback(WeatherApi wAPI, ResponseHandler callback) {
		super();
		this.outer = wAPI;
		this.callback = callback;
	}

	@Override
	public void onFailure(int i, Header[] headers, byte[] abyte0, Throwable throwable) {
		// The caller's handler runs before the superclass method, so a throw from it skips the
		// superclass call.
		callback.onFailure(i, headers, abyte0, throwable);
		super.onFailure(i, headers, abyte0, throwable);
	}

	@Override
	public void onSuccess(int i, Header[] headers, byte[] abyte0) {
		callback.onSuccess(i, headers, abyte0);
		super.onSuccess(i, headers, abyte0);

	}

}
