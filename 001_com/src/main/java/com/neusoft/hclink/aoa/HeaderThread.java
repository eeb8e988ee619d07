/*
 * Sends a fixed header to the accessory session every 40 ms while headerRunning is true. The
 * header is built once from the manager's context and screen size, so setContext and setScreenSize
 * must come before startHeaderThread. When a write returns -1, it shuts down the transport, stops
 * the manager's loops, waits 100 ms and starts an activity with the detached action.
 */
package com.neusoft.hclink.aoa;

import android.content.Intent;

class HeaderThread extends Thread {

	HeaderThread(
			com.neusoft.hclink.aoa.AccessoryManager manager) {
		super();
		owner = manager;
	}

	@Override
	public void run() {
		owner.headerBuilder.setContext(owner.context);
		owner.headerBuilder.setScreenSize(owner.screenWidth, owner.screenHeight);
		byte[] header = owner.headerBuilder.buildHeader();
		String headerinfo = null;
		// Logs the first 512 bytes, so buildHeader must return at least that many.
		for (int i = 0; i < 512; i += 1) {
			headerinfo = headerinfo + header[i] + ",";
		}
		Logger.d("header===========================", headerinfo);
		while (owner.headerRunning) {
			int ret = owner.transport.writeData(header, header.length);
			Logger.d("header===========================", "header");
			if (ret == -1) {
				owner.closeTransport();
				owner.running = false;
				owner.headerRunning = false;
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				Logger.d("time======send", ret + "|exit");
				Intent intent = new Intent(
						"com.neusoft.hclink.USB_ACCESSORY_DETACHED");
				// The intent carries only an action, and it is started from the manager's stored
				// context.
				owner.context.startActivity(intent);
				return;
			} else {
				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	final AccessoryManager owner;
}
