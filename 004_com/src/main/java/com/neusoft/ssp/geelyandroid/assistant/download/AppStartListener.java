package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/** 应用开始监听器 */
class AppStartListener implements DownLoadListener {
    @Override
    public void onSuccess(FirstJsonBean response) {
	Log.i("tracker", "appStart onSuccess2 --- ");
    }
    
    @Override
    public void onSuccess(String json) {
	Log.i("tracker", "appStart onSuccess1 --- " + json);
    }

    @Override
    public void onFailure(String json) {
	Log.i("tracker", "appStart onFailure --- " + json);
    }
}
