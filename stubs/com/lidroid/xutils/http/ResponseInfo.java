/*
 * Stand-in for the xUtils 2 library: the result of a request (the body text or the downloaded file).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

	public final T result;
	public final int statusCode;

	public ResponseInfo(T result, int statusCode) {
		this.result = result;
		this.statusCode = statusCode;
	}
}
