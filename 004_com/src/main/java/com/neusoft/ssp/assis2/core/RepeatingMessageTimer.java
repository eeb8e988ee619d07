/*
 * Periodic message source. start schedules one TimerTickTask on a private Timer, which after delay
 * ms, then every period ms, sends the what code to handler. A null handler makes ticks do nothing,
 * and start with isStop true keeps the previous handler.
 */
package com.neusoft.ssp.assis2.core;

import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

class RepeatingMessageTimer {
		/**
		 * 周期发送消息定时器
		 * 
		 * @param message
		 * @param firstTime
		 * @param period
		 */
		public RepeatingMessageTimer(int message, long firstTime, long period) {
			this.what = message;
			this.delay = firstTime;
			this.period = period;
			this.task = new TimerTickTask(this);
			this.timer = new Timer();
		}

		Message message;
		private TimerTask task; 
		private Timer timer;
		MessageHandler handler;
		int what;

		private long delay;
		private long period;

		public void stop() {
			if (this.handler != null) {
				this.handler = null;
			}
			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}
		}

		public void start(MessageHandler handler) {
			start(handler, false);
		}

		public void start(MessageHandler handler, boolean isStop) {
			if (handler != null) {
				if (!isStop) {
					this.handler = handler;
				}
			}
			// The same task is scheduled on every call, and Timer.schedule rejects an already
			// scheduled task, so each instance starts once.
			this.timer.schedule(this.task, delay, period);
		}
	}
