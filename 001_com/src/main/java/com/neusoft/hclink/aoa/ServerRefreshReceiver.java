/*
 * Calls server.checkBluetoothState for every broadcast it receives without checking the action, so
 * the filter used at registration decides when it fires.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServerRefreshReceiver extends BroadcastReceiver {
    final ScmanagerServer server;
    ServerRefreshReceiver(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        server.checkBluetoothState();
    }
}
