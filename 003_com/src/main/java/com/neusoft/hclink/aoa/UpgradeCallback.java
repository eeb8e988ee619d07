/*
 * Passes upgrade events to the server: agreement starts the send thread, results 0 and 5 end
 * upgrading and report status 0 or -1, and result 2 sends status 2 through transfer.
 */
package com.neusoft.hclink.aoa;

class UpgradeCallback implements UpgradeListener {
	final ScmanagerServer server;

	UpgradeCallback(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public void onAgree() {
		DebugLog.d("upgrade===", "onAgree");
		server.startSendThread();
	}

	@Override
	public void onUpgradeResult(int result) {
		DebugLog.d("upgrateret===", result + "");
		if (result == 0) {
			server.upgrading = false;
			server.transport.reportStatus(0);
		}
		if (result == 2) {
			server.transfer.sendStatus(2);
		}
		if (result == 5) {
			server.upgrading = false;
			server.transport.reportStatus(-1);
		}
	}
}
