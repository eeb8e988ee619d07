/*
 * Fires on each check-timer tick and counts ticks since the last received bytes; ConnectTask
 * zeroes the count on every read. At 50 ticks it resets runState, closes the socket, interrupts
 * the receiver thread, restarts the server and cancels its own timer. Resetting runState makes the
 * next start2 spawn fresh threads.
 */
package com.neusoft.hclink.aoa;

import java.util.TimerTask;

class CheckTimerTask extends TimerTask {

	CheckTimerTask(
			AccessoryManager manager) {
		owner = manager;
	}

	@Override
	public void run() {
		owner.timeoutCount++;
		Logger.d("timeout=========count", owner.timeoutCount + "");
		if (owner.timeoutCount >= 50) {
			Logger.d("timeout=========", "count >= 50");
			AccessoryManager.runState = 0;
			owner.timeoutCount = 0;
			owner.closeSocket();
			if (owner.connectThread != null && owner.connectThread.isAlive()) {
				owner.connectThread.interrupt();
				Logger.d("timeout interrupt===", "interrupt()");
				owner.connectThread = null;
			}
			Logger.d("timeout=========reStartOoomserver", "");
			owner.restartServer();
			owner.stopCheckTimer();
		}
	}

	final AccessoryManager owner;
}
