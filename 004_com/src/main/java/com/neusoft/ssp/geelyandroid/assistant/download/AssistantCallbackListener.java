package com.neusoft.ssp.geelyandroid.assistant.download;

import android.util.Log;

import com.neusoft.ssp.assis2.core.AppUseListener;
import com.neusoft.ssp.assis2.core.StatusListener;

/** 应用感知回调事件监听器 */
class AssistantCallbackListener implements StatusListener, AppUseListener {
    AssistantCallbackListener(UploadManager uploadManager) {
	owner = uploadManager;
    }

    final UploadManager owner;

    /** 感知镜像   1：启动   0：关闭*/
    @Override
    public void onMirrorStatus(int mirrorStatus) {
	Log.e("tracker", "打开镜像  notifyMirrprUse --- " + mirrorStatus);
	if (1 == mirrorStatus) {
	    Log.e("tracker", "打开镜像 notifyMirrprUse --- " + mirrorStatus);
	    UploadManager.useAppId = "AF0";
	    owner.uploadAppUse();
	} else if (mirrorStatus == 0) {
	    Log.e("tracker", "关闭镜像 notifyMirrprUse --- " + mirrorStatus);
	}
    }

    /** 通知第三方应用的感知事件 */
    @Override
    public void onMessage(String PackageNumber) {
	Log.e("tracker", "打开应用 notifyThirdAppUse --- " + PackageNumber);
	UploadManager.useAppId = PackageNumber;
	owner.uploadAppUse();
    }

    /** 助手感知的回调   open：互联开始   close：互联结束 */
    @Override
    public void onCommand(String message) {
	Log.e("trackerData", "notifyAssistantUse --- " + message);
	if ("open".equals(message)) {
	    Log.i("tracker", "互联开始 --- open");
	    UploadManager.uploadLinkStart();
	} else if ("close".equals(message)) {
	    Log.i("tracker", "互联退出 --- close");
	    UploadManager.saveTimestamp(1);
	}
    }

    /** The built link core (AssisStub) tells the same three events by these names. */
    @Override
    public void notifyAssistantUse(String message) {
	onCommand(message);
    }

    @Override
    public void notifyThirdAppUse(String PackageNumber) {
	onMessage(PackageNumber);
    }

    @Override
    public void notifyMirrprUse(int mirrorStatus) {
	onMirrorStatus(mirrorStatus);
    }
}
