/*
 * Callbacks through which UsbAccessoryConnector reports open, lost and failed sessions.
 */
package com.neusoft.hclink.aoa;

public interface UsbConnectorListener {

	public void onConnected();

	public void onDisconnected();
	
	public void onfail();
}
