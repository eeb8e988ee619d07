/*
 * Handles charger power broadcasts. A power connection is only logged, while a disconnection
 * broadcasts a disconnected intent, closes the owning AccessoryConnection and notifies its
 * listener. checkAccessory registers this receiver for both power actions, and close unregisters
 * it.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PowerReceiver extends BroadcastReceiver {
    private String action = null;
    final AccessoryConnection owner;

    PowerReceiver(AccessoryConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_POWER_CONNECTED.equals(action)) {
            DebugLog.debug("usbstatus===========",
                    "ACTION_POWER_CONNECTED");
        } else if (Intent.ACTION_POWER_DISCONNECTED.equals(action)) {
            DebugLog.debug("usbstatus===========",
                    "ACTION_POWER_DISCONNECTED");
            Intent disconnectedIntent = new Intent();
            disconnectedIntent.setAction("HCLink.action.disconnected");
            context.sendBroadcast(disconnectedIntent);
            DebugLog.debug("res==" + "com.sogou.map.android.sogounav",
                    "sendDisconnected");
            owner.close();
            // close has already stopped both monitor loops.
            owner.running = false;
            owner.listener.onDisconnected();
        }
    }
}
