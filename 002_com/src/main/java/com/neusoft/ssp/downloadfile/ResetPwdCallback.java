/*
 * Handles a password reset reply for a DownLoadListener. The raw body goes out first. The body is
 * then parsed into a FirstJsonBean, and its status picks onSuccess with the bean or onFailure with
 * the status code. Connection failures report a fixed message text.
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class ResetPwdCallback implements HttpGetJsonBackCall {

    private final DownLoadListener listener;
    final DownLoadApi downLoadApi;


    ResetPwdCallback(final DownLoadApi downLoadApi, final DownLoadListener listener) {
        this.downLoadApi = downLoadApi;
        this.listener = listener;
    }


    @Override
    public void onSuccessMessage(String tag, RequestParams params, String result) {
        Log.v("cl", "onSuccessMessage");
        FirstJsonBean json = downLoadApi.getJsonToObject(result);
        Log.v("cl", "reuslt json:" + result);

        // A listener should treat this as "a reply arrived", not as confirmation of the reset; the
        // status check follows.
        listener.onSuccess(result);
        Log.v("cl", "onSuccessMessage");
        json = downLoadApi.getJsonToObject(result);
        // Only "200" means success. Other statuses are passed on unchanged, and a missing status
        // turns into "500".
        if (json.getStatus() != null && json.getStatus().equals("200")) {
            listener.onSuccess(json);
        } else {
            if (json.getStatus() != null) {
                listener.onFailure(json.getStatus());
            } else {
                listener.onFailure("500");
            }

        }
    }


    @Override
    public void onFailureMessage(String tag, RequestParams params) {
        Log.e("cl", params.toString());
        // Connection failures send text instead of a code, so failure handlers get two kinds of
        // strings.
        listener.onFailure("与服务器连接失败!");
    }
}
