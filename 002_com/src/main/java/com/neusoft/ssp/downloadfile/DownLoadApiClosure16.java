/*
 * Handles a reply whose JSON body holds a "disable" field. It parses the body into a HashMap
 * through JsonConverter. The "disable" value is sent as text to DownLoadListener.onSuccess. A
 * transport failure sends a fixed message text to onFailure.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.json.JsonConverter;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;

import java.util.HashMap;

class DownLoadApiClosure16 implements HttpGetJsonBackCall {

		private final DownLoadListener listener;
	    final DownLoadApi downLoadApi;

	    DownLoadApiClosure16(final DownLoadApi downLoadApi, final DownLoadListener listener) {
	        this.downLoadApi = downLoadApi;
	        this.listener = listener;
	    }


	    @Override
	    public void onSuccessMessage(String tag, RequestParams params, String result) {
	    	
	        // This is a plain map parse, and there is no status or code check before the value is
	        // read.
	        HashMap<String, Object> json = new JsonConverter().fromJson(result, HashMap.class);
	      // Every reply that parses counts as success. The listener receives the "disable" value's
	      // toString, for example "false".
	      listener.onSuccess(json.get("disable").toString());
	        
	    }


	    @Override
	    public void onFailureMessage(String tag, RequestParams params) {
	       Log.e("cl", params.toString());
	       // This is the only failure path, and it reports text rather than a code.
	       listener.onFailure("与服务器连接失败!");
	    }
}
