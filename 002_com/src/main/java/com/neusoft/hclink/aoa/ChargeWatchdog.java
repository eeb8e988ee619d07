/*
 * Checks once a second whether TimeoutState.connectionTimedOut has been set and, if so, closes the
 * connector and reports a disconnect.
 */
package com.neusoft.hclink.aoa;

final class ChargeWatchdog implements Runnable {
	final UsbAccessoryConnector host;
	
	ChargeWatchdog(final UsbAccessoryConnector host) {
		this.host = host;
	}
	
    @Override
	public final void run() {
		Logger.logEvent("charge only=============", "start");
		while (host.chargeRunning) {
			if(TimeoutState.connectionTimedOut){
				host.closeConnection();
        		// Cleared here as well because closeConnection does nothing when the connection is
        		// already null.
        		host.chargeRunning = false;
        		host.listener.onDisconnected();
				Logger.logEvent("charge only=============","exit");
			}
			
			try {
				Thread.sleep(1000);
			} catch (final InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
