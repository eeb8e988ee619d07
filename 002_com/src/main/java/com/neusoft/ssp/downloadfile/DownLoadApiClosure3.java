/*
 * Forwards a reply to a DownLoadListener: first the raw body, then the FirstJsonBean that
 * DownLoadApi parses from it. The bean's status chooses between onSuccess(bean) and
 * onFailure(status). Transport failures report "500".
 */
package com.neusoft.ssp.downloadfile;

import android.util.Log;

import com.lidroid.xutils.http.RequestParams;
import com.neusoft.ssp.download.http.HttpGetJsonBackCall;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

class DownLoadApiClosure3 implements HttpGetJsonBackCall {

    private final DownLoadListener listener;
    final DownLoadApi downLoadApi;
    DownLoadApiClosure3(final DownLoadApi downLoadApi, final DownLoadListener listener) {
        this.downLoadApi = downLoadApi;
        this.listener = listener;
    }


    @Override
    public void onSuccessMessage(String tag, RequestParams params,String result) {

        Log.v("xy","reuslt json:"+result);

        // The raw body is delivered before parsing, so onSuccess(String) happens even for a reply
        // whose status later fails.
        listener.onSuccess(result);
        Log.v("xy","onSuccessMessage");
        FirstJsonBean json = downLoadApi.getJsonToObject(result);

        // A status of "200" passes the bean on. Any other non-null status is forwarded as the
        // code, and a null status becomes "500".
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

        Log.v("xy", "onFailureMessage");
        // Failures without a reply use "500", the same code given for a missing status.
        listener.onFailure("500");
    }


}
