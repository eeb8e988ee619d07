/*
 * Reads 4-byte replies from the monitor channel while its running flag is set and reports an STOK
 * reply to the listener.
 */
package com.neusoft.hclink.aoa;

import java.io.IOException;

class MonitorListenThread extends Thread {
	final MonitorChannel owner;
	
	MonitorListenThread(MonitorChannel source) {
		owner = source;
	}
	@Override
	public void run() {
		DebugLog.logEvent("nn=========", "local_listenercomin");
        byte[] arraOfByte = null;
        // Reused for every read; the String below is built from all four bytes with the default
        // charset, whatever count read returned.
        arraOfByte = new byte[4];
        int readed = 0;

        while (owner.running) {
            DebugLog.logEvent("nn=========", "local_listenerread");

            try {
                // A failed read counts as end of stream.
                readed = owner.inputStream.read(arraOfByte);
            } catch (IOException e) {
                e.printStackTrace();
                readed = -1;
            }

            // An STOK reply sets the monitor state to 1, resets MonitorListener.statsResult to 0
            // and calls onStatsOk; other replies are only logged.
            if (readed != -1) {
                String tmp = new String(arraOfByte);
                DebugLog.logEvent("cmd============", tmp);
                if (tmp.equals("STOK")) {
                    owner.listener.monitorState.setStatus(1);
                    if (owner.listener.monitorState.getStatus() == 1) {
                        MonitorListener.statsResult = 0;
                        owner.listener.onStatsOk();
                    }
                }
                tmp.equals("STNG");
            } else {
                // After end of stream or a read error, the thread waits 300 ms before the loop
                // tests running again; after stop, this is how the loop ends.
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
