/*
 * Background thread that sets MainActivity.usageHelper, loads saved assistant data, initialises
 * device info from MainActivity.instance and starts the download sync.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.os.Looper;

import com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter;

class ServiceInitThread extends Thread {

	final MainActivity activity;

	ServiceInitThread(MainActivity mainactivity) {
		activity = mainactivity;
	}

	public void run() {
		// Looper.loop below blocks, so this thread stays alive after the setup calls.
		Looper.prepare();
		activity.usageHelper = AssistantReporter.getInstance(MainActivity.appContext);
		activity.usageHelper.loadAssistantData();
		com.neusoft.ssp.caandroidcar.assistant.util.AssistantReporter.initDeviceInfo(MainActivity.instance);
		activity.usageHelper.startDownloadSync();
		Looper.loop();
	}
}
