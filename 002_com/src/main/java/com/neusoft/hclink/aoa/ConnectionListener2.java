package com.neusoft.hclink.aoa;

/**
 * Callbacks from UsbAccessoryConnector; they can arrive on a receiver or watchdog thread.
 */
public interface ConnectionListener2 {

	public void onConnected();

	public void onDisconnected();
	
	public void onfail();
}
