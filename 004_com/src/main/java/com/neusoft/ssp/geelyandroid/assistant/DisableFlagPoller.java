/*
 * Background loop that runs while MainActivity.foreground is true. Every five minutes it requests
 * the disable value, until a response sets started. Once started is set, it clears foreground to
 * end the loop.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.util.Log;

class DisableFlagPoller implements Runnable {
	final MainActivity activity;

	DisableFlagPoller(MainActivity activity) {
		super();
		this.activity = activity;
	}

	public void run() {
		Log.i("AssistantLog", "request=============start");

		while (activity.foreground) {
			if (activity.started) {
				// Clearing foreground here makes the while condition fail after the current sleep.
				activity.foreground = false;
				Log.i("AssistantLog", "request=============exit");
			} else {
				MainActivity.downLoadApi.getDisableValue(new DisableFlagListener(this));
			}
			try {
				// 5*60*1000 = 300000 ms, which is five minutes. An interrupt is only printed and
				// the loop goes on.
				Thread.sleep(5*60*1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
