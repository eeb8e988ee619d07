/*
 * While ScmanagerServer.sendRunning is set, sends control code 1 about every 100 ms and polls
 * LandscapeController. It ends one of two ways: 5000 ms after its start it calls notifyTimeout;
 * once orientation reads 1 it flushes the encoder, reports success to connectListener, restores
 * the screen and clears sendRunning.
 */
package com.neusoft.hclink.aoa;

final class AppStatusSender implements Runnable {
	final ScmanagerServer server;
	
	AppStatusSender(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void run() {
		// server.timestamp is reset here, so the 5 s limit counts from this run's start, about 50
		// rounds of 100 ms plus send time.
		server.timestamp = System.currentTimeMillis();
	      Logger.logEvent("time======sendAppStatus(1)", server.timestamp + "");
	      Logger.logEvent("time======isSend:", server.sendRunning + "");
	      while (server.sendRunning) {
	        Logger.logEvent("time======start", server.timestamp + "");
	        server.linkManager.sendControl(1);
	        Logger.logEvent("time======end", server.timestamp + "");
	        try {
	          Thread.sleep(100L);
	        } catch (InterruptedException e) {
	          e.printStackTrace();
	        } 
	        final LandscapeController landscapeController = LandscapeController.getInstance(server.context);
	        if (System.currentTimeMillis() -server.timestamp >= 5000L) {
	          ScmanagerServer.notifyTimeout();
	          break;
	        } 
	        Logger.logEvent("timespan======", (System.currentTimeMillis() -server.timestamp) + "");
	        if (landscapeController.getOrientation() != 1)
	          continue; 
	        Logger.logEvent("timespan======1", (System.currentTimeMillis() -server.timestamp) + "");
	        server.linkManager.flushEncoder();
	        ScmanagerServer.connectListener.onSuccess();
	        landscapeController.restoreScreenOn();
	        server.sendRunning = false;
	        break;
	      } 
	}
}
