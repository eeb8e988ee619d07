/*
 * Worker-thread body that gives its thread a Looper, creates and starts the UploadManager, stores
 * it on MainActivity, initialises it with the activity instance, then blocks in the message loop.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.os.Looper;

import com.neusoft.ssp.geelyandroid.assistant.download.UploadManager;

class ServiceLooperRunnable implements Runnable {
    final MainActivity activity;

    ServiceLooperRunnable(MainActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
       // Looper.prepare throws if the thread already has a Looper, so this runnable works only
       // once per thread.
       Looper.prepare();
        this.activity.uploadManager = UploadManager.getInstance(MainActivity.appContext);
        this.activity.uploadManager.startAssistant();
        UploadManager.init(MainActivity.instance);
        // loop does not return until the looper quits, so this thread stays busy serving its
        // queue.
        Looper.loop();
    }
}
