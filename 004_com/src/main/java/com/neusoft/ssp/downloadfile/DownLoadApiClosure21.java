/*
 * Splits a code/info JSON reply across a RefListener's three outcomes, each carrying the "info"
 * text: "200" goes to onSuccess, "400" to onException, and any other code to onFailure.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.GsonUtil;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure21 implements HttpGetJsonBackCall {

	private final RefListener listener;
	final DownLoadApi api;

	DownLoadApiClosure21(DownLoadApi api, RefListener listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public void onFailureMessage(String url, RequestParams params) {
		Log.e("cl", params.toString());
		// A transport failure goes to onException, the same callback used for code "400", not to
		// onFailure.
		listener.onException("与服务器连接失败!");
	}

	@Override
	public void onSuccessMessage(String url, RequestParams params, String resultStr) {
		// 200 成功，400 异常，其余为失败
		GsonUtil gson = new GsonUtil();
		HashMap<String, Object> maps = gson.fromJson(resultStr, HashMap.class);
		// Codes compare as strings, so a "code" printing as "401" fails both checks and falls
		// through to onFailure.
		if (maps.get("code").toString().equals("200")) {
			listener.onSuccess(maps.get("info").toString());
		}else if(maps.get("code").toString().equals("400")){
			listener.onException(maps.get("info").toString());
		}else {
			listener.onFailure(maps.get("info").toString());
		}
		

	}

}
