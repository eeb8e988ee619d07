/*
 * Callbacks through which AccessoryManager, its receivers and its watcher tasks report link
 * outcomes.
 */
package com.neusoft.hclink.aoa;

public interface ConnectionListener {
	void onConnected();
	void onConnectFailed();
	void onDisconnected();
}
