package com.neusoft.hclink.aoa;

import java.util.TimerTask;

/**
 * Counts ticks on the owner; from the fifth tick on it flags the connection as timed out.
 */
final class CountTimerTask extends TimerTask {
	final AccessoryConnection owner;
	
	CountTimerTask(AccessoryConnection owner)
	{
		this.owner = owner;
	}

	public final void run() {
		AccessoryConnection localAccessoryConnection = this.owner;

		localAccessoryConnection.ioCounter = localAccessoryConnection.ioCounter + 1;
		
		if (owner.ioCounter >= 5) {
			TimeoutState.connectionTimedOut =true;
			Logger.logEvent("count=======", "count >=10");
		}
	}
}
