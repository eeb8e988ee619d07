/*
 * Background thread that delivers one message with a fixed code to the welcome activity's handler,
 * first polling every 500 ms while the shared static network flag is true.
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.os.Message;
import android.util.Log;

class GotoPageThread extends Thread {
	 GotoPageThread(WelcomeActivity activity, int code) {
		super();
		this.activity = activity;
		messageCode = code;
	}

	 @Override
	 public void run() {
		Message message = new Message();
		message.what = messageCode;
		// Both branches send the same message; the flag only decides whether the thread waits
		// first.
		if (WelcomeActivity.hasNetwork) {
			// wait until the flag is cleared, then deliver the message once
			while (WelcomeActivity.hasNetwork) {
				Log.e("tag", (new StringBuilder()).append("gotoMain while---").append(WelcomeActivity.hasNetwork).toString());
				// An interrupt only prints a stack trace, and the loop keeps polling.
				try {
					Thread.sleep(500L);
				} catch (InterruptedException interruptedexception) {
					interruptedexception.printStackTrace();
				}
			}
			activity.handler.sendMessage(message);
		}
		else
		activity.handler.sendMessage(message);
	}

	final WelcomeActivity activity;
	private final int messageCode;
}
