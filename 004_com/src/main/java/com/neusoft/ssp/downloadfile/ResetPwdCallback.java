/*
 * Adapts an HTTP JSON callback to a DownLoadListener. A transport failure becomes a fixed
 * connection-failure message. A received body is first handed over raw, then parsed through the
 * shared DownLoadApi and reported again, as a bean on status "200" or as a failure code otherwise.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class ResetPwdCallback implements HttpGetJsonBackCall {

	private final DownLoadListener listener;
	final DownLoadApi api;

	ResetPwdCallback(DownLoadApi api, DownLoadListener listener) {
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
		Log.v("cl", "onSuccessMessage");
		api.getJsonToObject(resultStr);
		Log.v("cl", "reuslt json:" + resultStr);
		// The raw body goes out before parsing, so onSuccess(String) always precedes
		// onSuccess(bean) or onFailure(code).
		listener.onSuccess(resultStr);
		Log.v("cl", "onSuccessMessage");
		FirstJsonBean json = api.getJsonToObject(resultStr);
		// A status other than "200", e.g. "404", is forwarded to onFailure unchanged.
		if (json.getStatus() != null && json.getStatus().equals("200")) {
			listener.onSuccess(json);
		} else if (json.getStatus() != null) {
			listener.onFailure(json.getStatus());
		} else {
			// 未按照规定的协议返回的json
			listener.onFailure("500");
		}
	}

}
