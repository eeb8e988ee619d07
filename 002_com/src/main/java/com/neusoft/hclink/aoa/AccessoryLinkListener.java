package com.neusoft.hclink.aoa;

/**
 * Listener of an AccessoryLink: the callbacks of 004's ConnectionListener (kept out, since the
 * name is built for 001's connect-result listener).
 */
public interface AccessoryLinkListener {

	void onConnected();

	void onConnectFailed();

	void onDisconnected();
}
