package com.neusoft.ssp.geelyandroid.assistant.download;

/** 定位延时任务 */
final class DelayedRefreshTask implements Runnable {
    /**
     * Posted to retry location through the network provider.
     */
    public void run() {
	UploadManager.requestNetworkLocation();
    }
}
