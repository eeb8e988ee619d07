/*
 * Reacts to a lost connection by resetting SspAssisManager state. The first part runs only when
 * getCallback() is non-null and the second only when getSettings() is non-null, so both parts may
 * run.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.SspAssisManager;

	/**
	 * MS断开连接监听器
	 *
	 */
	class DisconnectHandler implements DisconnectCallback {
	    DisconnectHandler(ProgressServiceConnection progServiceConnection){
	    	owner = progServiceConnection;
		}
		
		final ProgressServiceConnection owner;
		@Override
		public void onDisconnect() {
			AssisLogger.log("xy", "连接断开xxxxxxxxxx");
			if (SspAssisManager.getCallback() != null) {
				AssisLogger.log("xy", "WIFI断开connectFailed");
				SspAssisManager.getCallback().onRelease();
				SspAssisManager.systemTypeFlag = false;

				ProgressUtil.service.notifyConnectFail();
				// close goes to the core manager only while readyFlag is set, and clearing the
				// flag stops a repeated disconnect from sending it again.
				if (SspAssisManager.readyFlag && SspAssisManager.getCoreManager() != null) {
					SspAssisManager.getCoreManager().onCommand("close");
					SspAssisManager.readyFlag = false;
				}
			}

			if (SspAssisManager.getSettings() != null) {
				AssisLogger.log("xy", "蓝牙断开connectFailed");
				SspAssisManager.getSettings().onDisconnect();
			}
		}
	}
