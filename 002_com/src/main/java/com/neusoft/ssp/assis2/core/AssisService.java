/*
 * Service that hands every bind request the same AssisStub, created with this service as its
 * context on the first bind and reused for each later one.
 */
package com.neusoft.ssp.assis2.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service Demo
 * 
 */
public class AssisService extends Service {
	/**
	 * Stub
	 */
	private AssisStub stub;

	@Override
	public IBinder onBind(Intent intent) {

		if (stub == null) {
			stub = new AssisStub(this);
		}
		return stub;
	}
}
