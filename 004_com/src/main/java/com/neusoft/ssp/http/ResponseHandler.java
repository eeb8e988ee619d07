package com.neusoft.ssp.http;

import org.apache.http.Header;

/**
 * Library-neutral result callback; WeatherCallback adapts AsyncHttpResponseHandler events to it.
 */
public interface ResponseHandler
{
    /**
     * Fired when a request returns successfully
     * @param statusCode the status code of the response
     * @param headers the response headers
     * @param response the response body
     */
    public void onSuccess(int statusCode, Header[] headers, byte[] response);

    /**
     * Fired when a request fails
     * @param statusCode the status code of the response
     * @param headers the response headers
     * @param errorResponse the response body
     * @param e the cause of the failure
     */
    public void onFailure(int statusCode, Header[] headers,
			byte[] errorResponse, Throwable e);
}
