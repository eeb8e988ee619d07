package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/** 使用应用监听器 */
class UseAppListener implements DownLoadListener {
    /**
     * Holds the owning manager, although the callbacks only log.
     */
    UseAppListener(UploadManager uploadManager) {
	owner = uploadManager;
    }

    final UploadManager owner;

    @Override
    public void onSuccess(FirstJsonBean response) {
	Log.i("tracker", "useApp onSuccess2 --- ");
    }
    
    @Override
    public void onSuccess(String json) {
	Log.i("tracker", "useApp onSuccess1 --- " + json);
    }

    @Override
    public void onFailure(String json) {
	Log.i("tracker", "useApp onFailure --- " + json);
    }
}
