/*
 * Binder that holds the ScmanagerServer it was built with and returns it from getServer, so a
 * client bound in the same process can call the service object directly.
 */
package com.neusoft.hclink.aoa;

import android.os.Binder;

/**
 * @see ScmanagerServer
 */
public class ServerBinder extends Binder {
	final ScmanagerServer server;

	public ServerBinder(ScmanagerServer server) {
		this.server = server;
	}

	/**
	 * @return 返回本地服务
	 */
	public ScmanagerServer getServer() {
		return this.server;
	}

}
