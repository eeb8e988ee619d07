/*
 * Reports the "info" text of a code/info JSON reply to a DownLoadListener. It goes out as success
 * when "code" prints as "200" and as a failure for any other code. A transport failure yields a
 * fixed connection-failure message.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.GsonUtil;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure20 implements HttpGetJsonBackCall {

	private final DownLoadListener listener;
	final DownLoadApi api;

	DownLoadApiClosure20(DownLoadApi api, DownLoadListener listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public void onFailureMessage(String url, RequestParams params) {
		Log.e("cl", params.toString());
		listener.onFailure("与服务器连接失败!");
	}

	@Override
	public void onSuccessMessage(String url, RequestParams params,
			String resultStr) {
		GsonUtil gson = new GsonUtil();
		HashMap<String, Object> maps = gson.fromJson(resultStr, HashMap.class);
		// Both branches deliver the same "info" field and differ only in the callback chosen, e.g.
		// code "403" sends info to onFailure.
		if (maps.get("code").toString().equals("200")) {
			listener.onSuccess(gson.fromJson(resultStr, HashMap.class).get("info").toString());
		}else {
			listener.onFailure(gson.fromJson(resultStr, HashMap.class).get("info").toString());
		}

	}

}
