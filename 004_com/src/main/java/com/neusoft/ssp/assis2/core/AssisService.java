package com.neusoft.ssp.assis2.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * MCS服务，绑定此服务将得到{@link AssistantCore}对象
 * Bind this service to fetch a {@link AssistantCore} object.
 *
 */
public class AssisService extends Service {
	/**
	 * Created lazily on the first bind and then reused, so every client binding this service gets
	 * the same AssistantCore.
	 */
	private AssistantCore binder = null;
	
	@Override
	public IBinder onBind(Intent arg0) {
		// onBind runs on the main thread, so this check-then-create does not race with other
		// binds.
		if (binder == null) {
			binder = new AssistantCore(this);
		}
		return binder;
	}
}
