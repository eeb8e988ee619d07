/*
 * Maps a reply with "code" and "info" fields onto the three outcomes of a RefListener. The body is
 * parsed into a HashMap with JsonConverter. Code "200" leads to onSuccess, "400" to onException,
 * and any other code to onFailure, each carrying the "info" text. Transport failures also go to
 * onException.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.JsonConverter;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure19 implements HttpGetJsonBackCall {
	/**
	 * Unlike the DownLoadListener callbacks, this listener has a separate onException channel.
	 */
	private final RefListener listener;
	final DownLoadApi downLoadApi;

	DownLoadApiClosure19(DownLoadApi downLoadApi, RefListener listener) {
		this.downLoadApi = downLoadApi;
		this.listener = listener;
	}

	@Override
	public void onSuccessMessage(String tag, RequestParams params, String result) {
		HashMap<String, Object> json = new JsonConverter().fromJson(result, HashMap.class);
		if (json.get("code").toString().equals("200")) {
			listener.onSuccess(json.get("info").toString());
		} else if (json.get("code").toString().equals("400")) {
			listener.onException(json.get("info").toString());
		} else {
			// All remaining codes, for example "500", end here with the server's "info" text.
			listener.onFailure(json.get("info").toString());
		}
	}

	@Override
	public void onFailureMessage(String tag, RequestParams params) {
		Log.e("cl", params.toString());
		// Connection failures share the onException path with code "400", not onFailure.
		listener.onException("与服务器连接失败!");
	}
}
