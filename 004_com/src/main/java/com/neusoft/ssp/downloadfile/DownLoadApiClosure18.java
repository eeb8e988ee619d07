/*
 * Reads the "disable" entry from a JSON reply and passes its string form to a DownLoadListener as
 * success. A transport failure instead produces a fixed connection-failure message through
 * onFailure.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.GsonUtil;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure18 implements HttpGetJsonBackCall {

	private final DownLoadListener listener;
	final DownLoadApi api;

	DownLoadApiClosure18(DownLoadApi api, DownLoadListener listener) {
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
		// 返回 "disable" 字段的值
		GsonUtil gson = new GsonUtil();
		// The reply is read as a generic map rather than a bean, so no status field is checked
		// here.
		HashMap<String, Object> maps = gson.fromJson(resultStr, HashMap.class);
		// A "disable" key must be present, since its value is converted with toString before
		// reaching the listener.
		String disableStr = maps.get("disable").toString();
		listener.onSuccess(disableStr);
		

	}

}
