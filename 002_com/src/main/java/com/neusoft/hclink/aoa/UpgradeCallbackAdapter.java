/*
 * Maps upgrade callbacks onto ScmanagerServer: onAgree starts the upgrade; result 0 ends it and
 * reports state 0, result 5 ends it and reports -1, result 2 cancels the link manager's sizeC, and
 * any other code is only logged.
 */
package com.neusoft.hclink.aoa;

final class UpgradeCallbackAdapter implements UpgradeCallback {
	final ScmanagerServer server;
	
	UpgradeCallbackAdapter(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void onUpgradeResult(int result) {
		Logger.logEvent("upgrateret===", result + "");
		if (result == 0) {
			server.endUpgrade();
			server.helper.onStateChanged(0);
			return;
		}
		if (result == 2) {
			server.linkManager.sizeC.cancel();
			return;
		}
		if (result == 5) {
			server.endUpgrade();
			server.helper.onStateChanged(-1);
			return;
		}
	}

	@Override
	public final void onAgree() {
		Logger.logEvent("upgrade===", "onAgree");
		server.startUpgrade();
	}
}
