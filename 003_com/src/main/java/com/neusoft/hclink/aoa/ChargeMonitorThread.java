/*
 * Checks the shared AccessoryState.exit flag once a second while chargeRunning is true. When the
 * flag is set, it closes the owner and notifies the listener.
 */
package com.neusoft.hclink.aoa;

class ChargeMonitorThread implements Runnable {
    final AccessoryConnection owner;

    ChargeMonitorThread(AccessoryConnection owner) {
        this.owner = owner;
    }
    @Override
    public void run() {
        DebugLog.debug("charge only=============", "start");
        while (owner.chargeRunning) {
            if (AccessoryState.exit) {
                owner.close();
                // Set here as well because close leaves chargeRunning unchanged when no connection
                // is open. The loop still sleeps one more second before it ends.
                owner.chargeRunning = false;
                owner.listener.onDisconnected();
                DebugLog.debug("charge only=============", "exit");
            }

            try {
                Thread.sleep(1000);// 挂起1S
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
