package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/** 互联结束监听器 */
class LinkEndListener implements DownLoadListener {
    @Override
    public void onSuccess(FirstJsonBean response) {
	Log.i("tracker", "linkEnd onSuccess2 --- ");
    }
    
    @Override
    public void onSuccess(String json) {
	Log.i("tracker", "linkEnd onSuccess1 --- " + json);
    }

    @Override
    public void onFailure(String json) {
	Log.i("tracker", "linkEnd onFailure --- " + json);
    }
}
