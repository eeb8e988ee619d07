/*
 * Passes a JSON reply to a DownLoadListener twice. It is first delivered as the raw string, then
 * parsed by the shared DownLoadApi and delivered as a bean when status is "200", or as a failure
 * code otherwise. A transport failure is reported as "500".
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownLoadApiClosure2 implements HttpGetJsonBackCall {

	private final DownLoadListener listener;
	final DownLoadApi api;

	DownLoadApiClosure2(DownLoadApi api, DownLoadListener listener) {
		this.api = api;
		this.listener = listener;
	}

	@Override
	public void onFailureMessage(String url, RequestParams params) {
		Log.v("cong", "onFailureMessage");
		// A connection failure uses "500", the same code given for a reply that has no status.
		listener.onFailure("500");
	}

	@Override
	public void onSuccessMessage(String url, RequestParams params,
			String resultStr) {
		listener.onSuccess(resultStr);
		Log.v("cong", "onSuccessMessage");
		FirstJsonBean json = api.getJsonToObject(resultStr);

		// Only the exact status "200" yields the bean; for example, status "404" produces
		// onFailure("404").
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
