package com.neusoft.ssp.geelyandroid.assistant.download;

/** GPS定位请求任务 */
final class StatusRefreshTask implements Runnable {
    /**
     * Posted to start or restart a GPS location request.
     */
    public void run() {
	UploadManager.requestGpsLocation();
    }
}
