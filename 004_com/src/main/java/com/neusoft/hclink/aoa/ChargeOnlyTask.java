/*
 * Checks LinkSettings.timedOut once a second while chargeOnlyRunning is set. When it sees a
 * timeout, it closes the manager's connection, ends its own loop and reports onDisconnected.
 */
package com.neusoft.hclink.aoa;

class ChargeOnlyTask implements Runnable {
	final AccessoryManager owner;
	
	ChargeOnlyTask(AccessoryManager source) {
		owner = source;
	}
	@Override
	public void run() {
		DebugLog.logEvent("charge only=============", "start");
        while (owner.chargeOnlyRunning) {
            if (LinkSettings.timedOut) {
                // 强制停止接受线程
                owner.closeConnection();
                // Cleared here as well because closeConnection skips its reset when no connection
                // is open; the loop still sleeps once more before it exits.
                owner.chargeOnlyRunning = false;
                owner.listener.onDisconnected();
                DebugLog.logEvent("charge only=============", "exit");
            }

            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
	}
}
