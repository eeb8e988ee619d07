/*
 * Binder that hands the bound ScmanagerServer instance to clients in the same process through
 * getServer.
 */
package com.neusoft.hclink.aoa;

import android.os.Binder;

public class ServerBinder extends Binder {
    final ScmanagerServer server;

    public ServerBinder(ScmanagerServer server) {
        this.server = server;
    }

    public ScmanagerServer getServer() {
        return server;
    }

}
