/*
 * Wraps a java.util.Timer that runs a TimerNotificationClosure built around this object, which
 * holds the message code and optional TimerNotify callback in fields.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class TimerNotification {
	int msgWhat;
	private long delay;
	private long period;
	TimerNotify timerNotify;
	Message timeMsg;
	private Timer timer;
	private TimerTask task;

	public TimerNotification(final int msgWhat, long delay, long period) {
		this.msgWhat = msgWhat;
		this.delay = delay;
		this.period = period;
		task = new TimerNotificationClosure(this);
		timer = new Timer();

	}

	public void cancel() {
		if (timerNotify != null) {
			timerNotify = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	public void start(TimerNotify timerNotifyCallBack) {
		start(timerNotifyCallBack, false);
	}

	/**
	 * With needCurrent true the callback is not stored, so any earlier one stays; the task is
	 * scheduled either way, and a TimerTask can be scheduled only once.
	 */
	public void start(TimerNotify timerNotify, boolean needCurrent) {
		if (timerNotify != null) {
			if (!needCurrent) {
				this.timerNotify = timerNotify;
			}
		}
		timer.schedule(task, delay, period);
	}
}
