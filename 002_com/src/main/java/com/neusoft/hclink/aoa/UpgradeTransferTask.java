/*
 * Sends a firmware file to the link in two phases. It reads the file named by pendingName in 64
 * KiB chunks, passing each to sendUpgrade and reporting the running percentage through
 * onModeChanged, then waits for getHeight to return 0 and sends the "md" string from
 * getUpgradeInfo as a final frame. onStateChanged gets 1 when that frame is fully written and 0 or
 * -1 otherwise; clearing upgradeRunning stops either phase.
 */
package com.neusoft.hclink.aoa;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.json.JSONException;

final class UpgradeTransferTask implements Runnable {
	final ScmanagerServer server;
	
	UpgradeTransferTask(ScmanagerServer server) {
		this.server = server;
	}

	@Override
	public final void run() {
		int i = 0;
		int counter = 0;
		int retries = 0;
		int dataSize = 0;
		long sent = 0;
		byte[] buffer = null;
	      long startTime = System.currentTimeMillis();
	      
	      try {
	        // A missing file reports -1 and ends the upgrade before any chunk is sent.
	        server.inputStream = new FileInputStream(server.pendingName);
	      } catch (FileNotFoundException e) {
	        e.printStackTrace();
	        server.helper.onStateChanged(-1);
	        server.endUpgrade();
	        return;
	      } 
	      
	      try {
	        // available() serves as the file size for progress; if it throws, dataSize stays 0 and
	        // Math.max keeps the divisor at least 1.
	        dataSize = server.inputStream.available();
	        Logger.logEvent("upgrate===dataSize", dataSize + "");
	      } catch (IOException e) {
	        e.printStackTrace();
	      } 
	      buffer = new byte[65536];
	      while (server.upgradeRunning) {
	    	  try {
	          i = server.inputStream.read(buffer, 0, buffer.length);
	        } catch (IOException e) {
	          e.printStackTrace();
	        } 
	        counter++;
	        Logger.logEvent("upgrate===dataSize/t", i + "|" + counter);
	        if (i == -1)
	          break; 

	        while (server.upgradeRunning) {
	          int j = server.sendUpgrade(buffer, i);
	          if (j == i) {
	        	  // For a 200000-byte file read in full 65536-byte chunks this reports 32, 65, 98
	        	  // and then 100 percent.
	        	  server.helper.onModeChanged((int) ((sent += i) * 100L / Math.max(dataSize, 1)));
	        	  retries = 0;
	        	  break;
	          } 
	          // -3: chunk not taken yet, retry after a short pause
	          if (j == -3) {
	            retries++;
	            // 300 retries 50 ms apart give one chunk about 15 seconds before the upgrade is
	            // ended.
	            if (retries >= 300) {
	              server.endUpgrade();
	              break;
	            } 
	            try {
	              Thread.sleep(50L);
	            } catch (InterruptedException e) {
	              e.printStackTrace();
	            } 
	            continue;
	          } 
	          if (j == -1) {
	        	  server.helper.onStateChanged(-1);
	        	  server.endUpgrade();
	              break;
	          } 
	        } 
	      } 
	      // Reached after end of file or once the flag was cleared; only the latter reports state
	      // 0 and skips the final frame.
	      if (!server.upgradeRunning) {
	    	  server.helper.onStateChanged(0);
	          return;
	      } 
	      while (server.upgradeRunning) {
	        // On 0 the final frame is sent, on 1 the loop waits 50 ms, and any other value retries
	        // at once.
	        int status = server.statusController.getHeight();
	        if (status == 0) {
	          String data = "";
	          try {
	            data = server.getUpgradeInfo().getString("md");
	            Logger.logEvent("md5====", data);
	          } catch (JSONException e) {
	            e.printStackTrace();
	          } 
	          try {
	            buffer = data.getBytes("US-ASCII");
	            i = server.linkManager.sendFrame(buffer, buffer.length);
	            // A short write that is not -1 falls through to continue and sends the string
	            // again.
	            if (i == buffer.length) {
	            	server.helper.onStateChanged(1);
	            	long endTime = System.currentTimeMillis();
	            	Logger.logEvent("upgrade=======time2-time1", (endTime-startTime) + "");
	            	return; 
	            } 
	            if (i == -1) {
	            	server.helper.onStateChanged(0);
	            	return;
	            } 
	          } catch (UnsupportedEncodingException e) {
	            e.printStackTrace();
	          } 
	          continue;
	        } 
	        if (status == 1) {
	          try {
	            Thread.sleep(50L);
	          } catch (InterruptedException e) {
	            e.printStackTrace();
	          } 
	        } 
	      } 
	}
}
