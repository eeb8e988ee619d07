package com.neusoft.ssp.download.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

/**
 * Sends a GET with the given query parameters and hands the reply text to the back call.
 */
public class HttpNewGetJson {

	public void getJsonData(final String url, final RequestParams params,
			final HttpGetJsonBackCall backCall) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						backCall.onSuccessMessage(url, params, responseInfo.result);
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						backCall.onFailureMessage(url, params);
					}
				});
	}

	public void getJsonData(String url, RequestParams params, RequestCallBack<String> callBack) {
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, params, callBack);
	}
}
