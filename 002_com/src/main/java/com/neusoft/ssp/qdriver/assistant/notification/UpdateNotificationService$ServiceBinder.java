package com.neusoft.ssp.qdriver.assistant.notification;

import android.os.Binder;

public class UpdateNotificationService$ServiceBinder extends Binder {

	final UpdateNotificationService service;

	public UpdateNotificationService$ServiceBinder(UpdateNotificationService service) {
		this.service = service;
	}

	public UpdateNotificationService getService() {
		return this.service;
	}
}
