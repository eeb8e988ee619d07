package com.neusoft.hclink.aoa;

import java.util.TimerTask;

/**
 * Counts ticks on the owner; from the fifth tick on it flags the connection as timed out. It ends
 * once the owner's link has stopped.
 */
final class CountTimerTask extends TimerTask {
	final AccessoryConnection owner;
	
	CountTimerTask(AccessoryConnection owner)
	{
		this.owner = owner;
	}

	public final void run() {
		// a stopped link's idle time is no timeout: the flag is shared with the next link
		if (!owner.running) {
			cancel();
			return;
		}

		owner.ioCounter = owner.ioCounter + 1;
		
		if (owner.ioCounter >= 5) {
			TimeoutState.connectionTimedOut =true;
			Logger.logEvent("count=======", "count >=10");
		}
	}
}
