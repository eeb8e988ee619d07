/*
 * Stand-in for the xUtils 2 library (not served by any registry): the failure handed to
 * RequestCallBack.onFailure, with the HTTP status code when there was one (0 otherwise).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	public HttpException(Throwable cause) {
		super(cause == null ? null : cause.toString(), cause);
		this.exceptionCode = 0;
	}

	public int getExceptionCode() {
		return exceptionCode;
	}
}
