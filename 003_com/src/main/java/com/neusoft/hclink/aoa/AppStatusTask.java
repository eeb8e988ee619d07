/*
 * Waits for the peer's pause acknowledgement by resending event 1 every 100 ms while the server's
 * sendThreadRunning flag stays set, and gives up after 5 seconds. When LinkState reports pause
 * state 1, it sends a heartbeat, reports success to the client listener, starts the screen-on
 * service and clears clientThreadRunning.
 */
package com.neusoft.hclink.aoa;

class AppStatusTask implements Runnable {
	final ScmanagerServer server;

	AppStatusTask(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void run() {
		// The 5-second window is measured from this timestamp; since it is a server field, any
		// update to it elsewhere restarts the window.
		server.lastActivityTime = System.currentTimeMillis();
		DebugLog.d("time======sendAppStatus(1)", server.lastActivityTime + "");
		DebugLog.d("time======isSend:", server.sendThreadRunning + "");
		while (server.sendThreadRunning) {
			DebugLog.d("time======start", server.lastActivityTime + "");

			server.transfer.sendEvent(1);
			DebugLog.d("time======end", server.lastActivityTime + "");
			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			LinkState state = LinkState.getInstance(server.context);
			long timeSpan = System.currentTimeMillis() - server.lastActivityTime;
			// With a 100 ms sleep per round, this allows at most about 50 sends before
			// notifyTimeout ends the loop.
			if (timeSpan >= 5000L) {
				ScmanagerServer.notifyTimeout();
				break;
			}
			DebugLog.d("timespan======",
					(System.currentTimeMillis() - server.lastActivityTime) + "");
			if (state.getPauseState() == 1) {
				DebugLog.d("timespan======1",
						(System.currentTimeMillis() - server.lastActivityTime)
								+ "");
				server.transfer.sendHeartbeat();
				ScmanagerServer.clientListener.onSuccess();
				state.startScreenOnService();
				server.clientThreadRunning = false;
				break;
			}
		}
	}
}
