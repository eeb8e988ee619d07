/*
 * Answers a connection-state request broadcast for one hard-coded package only, by broadcasting a
 * connected action with screen type 0.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ConnectionStateReceiver extends BroadcastReceiver {
    final ScmanagerServer server;

    ConnectionStateReceiver(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if ("HCLink.action.request.connection.state".equals(intent.getAction())) {
            String stringExtra = intent.getStringExtra("package");
            Logger.d("apppkgname==", stringExtra);
            // A request that names any other package, or no package at all, gets no reply.
            if (!"com.sogou.map.android.sogounav".equals(stringExtra)) {
                return;
            }
            Intent connectedIntent = new Intent();
            connectedIntent.setAction("HCLink.action.connected");
            // The screen type is always 0 here, whatever the link state.
            connectedIntent.putExtra("HeadUnit.screen.type", 0);
            context.sendBroadcast(connectedIntent);

            Logger.d("res==com.sogou.map.android.sogounav","0");
        }
    }
}
