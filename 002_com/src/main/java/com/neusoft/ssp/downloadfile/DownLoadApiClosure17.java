/*
 * Handles a reply whose JSON has "code", "binCode" and "info" fields. The body is parsed into a
 * HashMap with JsonConverter, and "code" chooses the listener call. On success the listener gets
 * the "binCode" value; otherwise it gets the "info" text. Transport failures report a fixed
 * message text.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.JsonConverter;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure17 implements HttpGetJsonBackCall {

	
	private final DownLoadListener listener;
    final DownLoadApi downLoadApi;


    DownLoadApiClosure17(final DownLoadApi downLoadApi, final DownLoadListener listener) {
        this.downLoadApi = downLoadApi;
        this.listener = listener;
    }


    @Override
    public void onSuccessMessage(String tag, RequestParams params, String result) {
    	
      final HashMap<String, Object> json = new JsonConverter().fromJson(result, HashMap.class);
      
    
      // The code is compared as text, so only a value whose toString is exactly "200" leads to
      // success.
      if (json.get("code").toString().equals("200")) {
    	    // On success only "binCode" is forwarded, and "info" is ignored.
    	    listener.onSuccess(json.get("binCode").toString());
		}else{
			 // Every code other than "200" is treated alike: the server's "info" text becomes the
			 // failure message.
			 listener.onFailure(json.get("info").toString());
		}
	      
     
    }


    @Override
    public void onFailureMessage(String tag, RequestParams params) {
    	Log.e("cl", params.toString());
        // This failure comes from the transport, not from the server's code field.
        listener.onFailure("与服务器连接失败!");
    }
	

}
