/*
 * On each timer tick, while the owner's handler is set, obtains a pooled Message, stamps it with
 * the owner's what code and delivers it on the timer thread.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

import java.util.TimerTask;

class TimerTickTask extends TimerTask {
		TimerTickTask(RepeatingMessageTimer assistTimer) {
			owner = assistTimer;
		}
		
		final RepeatingMessageTimer owner;
		
		@Override
		public void run() {
			if (owner.handler != null) {
				owner.message = Message.obtain();
				owner.message.what = owner.what;
				owner.handler.handleMessage(owner.message);
			}
		}
	}
