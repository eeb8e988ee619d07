/*
 * Maps HTTP request callbacks onto a DownLoadListener. Each reply goes to the listener as raw
 * JSON, is parsed by DownLoadApi, and is then reported as a FirstJsonBean when its status is "200"
 * or as a failure carrying the status. A request failure reports a fixed message and logs its
 * parameters.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class UserAdviceCallback implements HttpGetJsonBackCall {
	
	final DownLoadApi downLoadApi;
	private final DownLoadListener listener;
	
	UserAdviceCallback(DownLoadApi downLoadApi, DownLoadListener listener) {
		this.downLoadApi = downLoadApi;
		this.listener = listener;
	}

	@Override
	public void onSuccessMessage(String url, RequestParams params, String json) {
		Log.v("cl","onSuccessMessage");
		downLoadApi.getJsonToObject(json);
		Log.v("cl","reuslt json:"+json);
		listener.onSuccess(json);
		Log.v("cl","onSuccessMessage");
		final FirstJsonBean firstJsonBean = downLoadApi.getJsonToObject(json);
		
		// A non-null status other than "200" is passed through to onFailure, and a null status is
		// replaced by "500".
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

	@Override
	public void onFailureMessage(String url, RequestParams params) {
		listener.onFailure("\u4e0e\u670d\u52a1\u5668\u8fde\u63a5\u5931\u8d25!");
		Log.e("cl", params.toString());
	}
}
