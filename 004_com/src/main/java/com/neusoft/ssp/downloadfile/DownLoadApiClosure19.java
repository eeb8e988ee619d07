/*
 * Interprets a code/info JSON reply for a DownLoadListener. When "code" is "200", the "binCode"
 * value is delivered as success text; otherwise the "info" text is delivered as a failure. A
 * transport failure produces a fixed connection-failure message.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.GsonUtil;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure19 implements HttpGetJsonBackCall {

	private final DownLoadListener listener;
	final DownLoadApi api;

	DownLoadApiClosure19(DownLoadApi api, DownLoadListener listener) {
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
		// code 为 200 时返回 binCode，否则返回 info
		GsonUtil gson = new GsonUtil();
		HashMap<String, Object> maps = gson.fromJson(resultStr, HashMap.class);
		// The comparison uses the string form of the "code" value, so it matches only when that
		// value prints exactly as "200".
		if (maps.get("code").toString().equals("200")) {
			listener.onSuccess(gson.fromJson(resultStr, HashMap.class).get("binCode").toString());
		}else {
			// Any other code, e.g. one printing as "403", sends the "info" text to onFailure, so
			// such a reply must contain "info".
			listener.onFailure(gson.fromJson(resultStr, HashMap.class).get("info").toString());
		}

	}

}
