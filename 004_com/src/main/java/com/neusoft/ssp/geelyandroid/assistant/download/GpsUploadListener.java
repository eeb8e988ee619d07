package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.downloadfile.DownLoadListener;
import com.neusoft.ssp.downloadfile.bean.FirstJsonBean;

/** GPS上传监听器 */
class GpsUploadListener implements DownLoadListener {

    @Override
    public void onSuccess(FirstJsonBean response) {
	Log.i("tracker", "gpsUpload onSuccess2 --- ");
    }
    
    @Override
    public void onSuccess(String json) {
	Log.i("tracker", "gpsUpload onSuccess1 --- " + json);
    }

    @Override
    public void onFailure(String json) {
	Log.i("tracker", "gpsUpload onFailure --- " + json);
    }
}
