/*
 * Receives power events while a link is open; AccessoryManager registers it in tryConnect and
 * unregisters it in closeConnection. Power being connected is only logged. Power being lost
 * broadcasts the disconnected action, closes the manager's connection and reports onDisconnected.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PowerReceiver extends BroadcastReceiver {
    private String lastAction = null;
    final AccessoryManager owner;
    
    PowerReceiver(AccessoryManager service) {
		this.owner = service;
	}
    
    public void onReceive(Context context, Intent intent) {
        this.lastAction = intent.getAction();
        if ("android.intent.action.ACTION_POWER_CONNECTED"
                .equals(this.lastAction)) {
            DebugLog.logEvent("usbstatus===========",
                    "ACTION_POWER_CONNECTED");
        } else if ("android.intent.action.ACTION_POWER_DISCONNECTED"
                .equals(this.lastAction)) {
            DebugLog.logEvent("usbstatus===========",
                    "ACTION_POWER_DISCONNECTED");
            Intent disconnectIntent = new Intent();
            disconnectIntent.setAction("HCLink.action.disconnected");
            context.sendBroadcast(disconnectIntent);
            
            DebugLog.logEvent("res==com.example.navigation", "sendDisconnected");
            // Called before the listener so the link is already closed when onDisconnected runs.
            owner.closeConnection();
            owner.running = false;
            owner.listener.onDisconnected();
        }
    }
}
