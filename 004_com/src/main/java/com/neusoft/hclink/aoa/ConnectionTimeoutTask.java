/*
 * Timer task that adds one to the shared ServerBase.timeoutCount on each run and, from the fifth
 * run on, sets the global LinkSettings.timedOut flag. It never clears the flag or the count
 * itself.
 */
package com.neusoft.hclink.aoa;

import java.util.TimerTask;

/**
 * @see LinkSettings#timedOut
 * @see ServerBase
 */
class ConnectionTimeoutTask extends TimerTask {
	final ServerBase server;

	ConnectionTimeoutTask(final ServerBase server) {
		this.server = server;
	}

	@Override
	public void run() {
		ServerBase serverBase = this.server;
		serverBase.timeoutCount++;
		if (this.server.timeoutCount >= 5) {
			LinkSettings.timedOut = true;
			DebugLog.logEvent("count=======", "count >=10");
		}
	}
}
