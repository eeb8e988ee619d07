/*
 * Binder that gives whoever holds it the ScmanagerServer it was built with, through getServer.
 */
package com.neusoft.hclink.aoa;

import android.os.Binder;

public final class ServerBinder extends Binder {
	final ScmanagerServer server;
	
    public ServerBinder(ScmanagerServer server) {
    	this.server = server;
    }

    public final ScmanagerServer getServer() {
    	return server;
    }
}
