/*
 * Thread body that polls every 10 ms, while owner.ready stays true, for usbState to reach 0. It
 * then binds ScmanagerServer through the application context, unless a server is already held, and
 * clears ready so the next pass exits.
 */
package com.neusoft.ssp.assis2.core;

import android.content.Context;
import android.content.Intent;

import com.neusoft.hclink.aoa.ScmanagerServer;

class UsbBindRunnable implements Runnable {
		/**
		 * 线程等待usb就绪后绑定ScmanagerServer服务
		 */
		UsbBindRunnable(ConnectionManager connMgr) {
			owner = connMgr;
		}
		
		final ConnectionManager owner;
		
		@Override
		public void run() {
			AssisLogger.log("zhang", "thread before usbOn" + "===" + owner.usbState);
			do { 
				if (!owner.ready) {
					break;
				}
				AssisLogger.log("zhang", "thread usbInitFlag" + "===" + owner.ready);
				// Until usbState is 0 the loop only sleeps, so it keeps running until the state
				// changes or another thread clears ready.
				if (owner.usbState == 0x00) {
					AssisLogger.log("zhang", "thread usbOn" + "===" + owner.usbState);
					AssisLogger.log("zhang",
							"thread context" + "===" + this.owner.context);
					Intent scmanagerIntent = new Intent(
							owner.context,
							ScmanagerServer.class);
					AssisLogger.log("zhang", "thread intent" + "===" + scmanagerIntent);
					if (owner.scManagerServer == null) {
						boolean res = owner.context
								.getApplicationContext().bindService(
										scmanagerIntent, owner.serviceConnection,
										Context.BIND_AUTO_CREATE);
						AssisLogger.log("zhang", "thread bindservice result" + "========"
								+ res);
					}
					// ready is cleared even when no bind was made because a server was already
					// held.
					owner.ready = false;
					AssisLogger.log("zhang", "thread bindservice usbInitFlag" + "========"
							+ owner.ready);
				}
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} while (true);
		}
}
