package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/** 应用退出监听器 */
class AppEndListener implements DownLoadListener {
    @Override
    public void onSuccess(FirstJsonBean response) {
	Log.i("tracker", "appEnd onSuccess2 --- ");
    }

    @Override
    public void onSuccess(String json) {
	Log.i("tracker", "appEnd onSuccess1 --- " + json);
    }

    @Override
    public void onFailure(String json) {
	Log.i("tracker", "appEnd onFailure --- " + json);
    }
}
