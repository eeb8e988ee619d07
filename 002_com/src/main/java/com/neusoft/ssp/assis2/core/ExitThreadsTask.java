/*
 * Watchdog loop that polls the stub every 300 ms and never ends. While USB mode is on, it clears
 * the stub's receive-running flag. Whenever neither the receive thread nor the read thread is
 * marked running, it calls the observer. That call repeats on every cycle until the threads are
 * marked running again.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * 监视收发线程的状态
 * 
 */
class ExitThreadsTask implements Runnable {
	final AssisStub assisStub;
	private final ThreadStatusObserver observer;

	ExitThreadsTask(AssisStub assisStub, ThreadStatusObserver statusObserver) {
		this.assisStub = assisStub;
		observer = statusObserver;
	}

	@Override
	public void run() {
		while (true) {
			if (assisStub.isRecvRunning && AssisApi.usbConnectFlag) {
				AssisLog.e("xy", "ddddddddddddddddd");
				assisStub.isRecvRunning = false;
			}

			if ((!assisStub.isRecvRunning) && (!assisStub.isReadRunning)) {
				if (observer != null) {
					observer.notifyThreadsExited();
				}
			}

			try {
				Thread.sleep(300l);
			} catch (InterruptedException e) {

			}
		}
	}

}
