/*
 * While receiveRunning is set, wakes every 100 ms; once 5000 ms have passed since its own start it
 * reads the landscape orientation and, unless that is 1, calls notifyTimeout, stops the link and
 * ends. With orientation 1 it keeps polling until receiveRunning is cleared.
 */
package com.neusoft.hclink.aoa;

final class TimeoutWatcher implements Runnable {
	final ScmanagerServer server;
	
	TimeoutWatcher(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void run() {
		long startTime = System.currentTimeMillis();
	      long now = startTime;
	      int orientation = 0;
	      Logger.logEvent("listenTime======1", (now - server.timestamp) + "");
	      while (server.receiveRunning) {
	        try {
	          Thread.sleep(100L);
	        } catch (InterruptedException e) {
	          e.printStackTrace();
	        } 
	        final LandscapeController landscapeController = LandscapeController.getInstance(server.context);
	        if ((now = System.currentTimeMillis()) - startTime >= 5000L) {
	          Logger.logEvent("\u8d85\u65f6======", (now - server.timestamp) + "");
	          orientation = landscapeController.getOrientation();
	          if (orientation != 1) {
	            ScmanagerServer.notifyTimeout();
	            server.stopLink();
	            break;
	          } 
	        } 
	      } 
	}
}
