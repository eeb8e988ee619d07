/*
 * Stand-in for the xUtils 2 library: the query-string parameters of a request.
 */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> queryStringParams = new ArrayList<String[]>();

	public void addQueryStringParameter(String name, String value) {
		queryStringParams.add(new String[] { name, value });
	}

	/** The parameters as an encoded query string, without the leading '?'. */
	public String getQueryString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (String[] param : queryStringParams) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
						.append(param[1] == null ? "" : URLEncoder.encode(param[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getQueryString();
	}
}
