/*
 * Adapts the callbacks of an HTTP request to a DownLoadListener. On a reply it passes the raw JSON
 * to the listener, then parses it with DownLoadApi and reports either the parsed bean or a failure
 * status. A request that fails outright becomes the fixed code "500".
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownLoadCountCallback implements HttpGetJsonBackCall {
	
	final DownLoadApi downLoadApi;
	private final DownLoadListener listener;
	
	DownLoadCountCallback(DownLoadApi downLoadApi, DownLoadListener listener) {
		this.downLoadApi = downLoadApi;
		this.listener = listener;
	}

	@Override
	public void onFailureMessage(String url, RequestParams params) {
		Log.v("xy","onFailureMessage");
		listener.onFailure("500");
	}

	@Override
	public void onSuccessMessage(String url, RequestParams params, String json) {
		Log.v("xy","onSuccessMessage");
        downLoadApi.getJsonToObject(json);
		Log.v("xy","reuslt json:"+json);
		listener.onSuccess(json);
        Log.v("xy","onSuccessMessage");
        final FirstJsonBean firstJsonBean = downLoadApi.getJsonToObject(json);

		// Only the exact string "200" counts as success. For example, status "404" is passed on as
		// onFailure("404"), and a missing status falls back to "500".
		if (firstJsonBean.getStatus() != null && firstJsonBean.getStatus().equals("200")) {
			listener.onSuccess(firstJsonBean);
		} else {
			if(firstJsonBean.getStatus() != null){
				listener.onFailure(firstJsonBean.getStatus());
			} else {			
				listener.onFailure("500");
			}
		}
	}

}
