/*
 * Message code 0 reports a timeout through ScmanagerServer.notifyTimeout and logs it; every
 * message then goes to the base Handler.
 */
package com.neusoft.hclink.aoa;

import android.os.Handler;
import android.os.Message;

final class WriteFailHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 0) {
			ScmanagerServer.notifyTimeout();
			Logger.logMessage("write fail=========:", "msg=" + msg.what);
		}
		super.handleMessage(msg);
	}
}
