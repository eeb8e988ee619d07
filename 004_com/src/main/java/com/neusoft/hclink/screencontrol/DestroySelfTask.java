/*
 * Runnable that stops the HorizontalScreenService it was given by passing an explicit intent for
 * that class to stopService, which leads to the service's onDestroy removing its overlay view.
 */
package com.neusoft.hclink.screencontrol;

import android.content.Intent;

import com.neusoft.hclink.aoa.DebugLog;

class DestroySelfTask implements Runnable {
	final HorizontalScreenService service;

	DestroySelfTask(HorizontalScreenService service) {
		this.service = service;
	}

	@Override
	public void run() {
		HorizontalScreenService service = this.service;
		DebugLog.logMessage("HorizontalScreenService==", "destroySelf");
		Intent intent = new Intent(service, HorizontalScreenService.class);
		service.stopService(intent);
	}

}
