package com.neusoft.ssp.qdriver.assistant.notification;

import android.util.Log;

public class UpdateNotificationService$updateThread implements Runnable {
	final UpdateNotificationService service;

	public UpdateNotificationService$updateThread(UpdateNotificationService service) {
		this.service = service;
	}

	public void run() {
		try {
			Log.i("updater", "updateThread is start======");
			this.service.download();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
