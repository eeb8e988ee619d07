/*
 * Converts the HTTP result of an SMS code request into DownLoadListener calls, with the given
 * DownLoadApi parsing the reply. A connection failure first reports a fixed server-connection
 * message and then logs the parameters. For a reply, the listener gets the raw JSON and afterwards
 * either the parsed bean, when the status is "200", or a failure with the status.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class SmsCodeCallback implements HttpGetJsonBackCall {
    private final DownLoadListener listener;
    final DownLoadApi downLoadApi;

    SmsCodeCallback(DownLoadApi api, DownLoadListener listener) {
        this.downLoadApi = api;
        this.listener = listener;
    }

    @Override
    public void onFailureMessage(String url, RequestParams params) {
        this.listener.onFailure("与服务器连接失败!");
        Log.e("cl", params.toString());
    }

    @Override
    public void onSuccessMessage(String url, RequestParams params, String jsonStr) {
        Log.v("cl", "onSuccessMessage");
        this.downLoadApi.getJsonToObject(jsonStr);
        Log.v("cl", "reuslt json:" + jsonStr);
        // Delivered before parsing decides anything, so the listener sees the raw reply even when
        // the status check later reports a failure.
        this.listener.onSuccess(jsonStr);
        Log.v("cl", "onSuccessMessage");
        FirstJsonBean firstJson = this.downLoadApi.getJsonToObject(jsonStr);
        // A status of "200" means success; a missing status is reported as "500"
        if (firstJson.getStatus() != null && firstJson.getStatus().equals("200")) {
            this.listener.onSuccess(firstJson);
        } else if (firstJson.getStatus() != null) {
            // The server's own status text, such as "403", is passed on as the failure message.
            this.listener.onFailure(firstJson.getStatus());
        } else {
            this.listener.onFailure("500");
        }
    }
}
