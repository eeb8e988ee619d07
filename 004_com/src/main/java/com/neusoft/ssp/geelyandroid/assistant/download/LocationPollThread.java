package com.neusoft.ssp.geelyandroid.assistant.download;

/** 轮询更新GPS线程 */
class LocationPollThread extends Thread {
    public void run() {
	// Loops until uploadEnabled becomes false; clearing the flag is the only way to stop it.
	while (UploadManager.uploadEnabled) {
	    // Upload waits until both coordinates are non-empty.
	    if (!"".equals(UploadManager.latitude) && !"".equals(UploadManager.longitude)) {
		UploadManager.uploadGps();
	    }
	    try {
		// Uploads happen at most once every 3 seconds; an interrupt is logged and does not end the
		// loop.
		Thread.sleep(3000);
	    } catch (InterruptedException e) {
		e.printStackTrace();
	    }
	}
    }
}
