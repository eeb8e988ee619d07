/*
 * Reads four-byte replies from the link while running is true. On STOK it marks the controller's
 * callback ready; when getDpi returns 1 it also sets ScreenMirrorManager.runState to 0 and calls
 * start2. A failed read or end of stream is retried after 300 ms, and every other read is followed
 * by a 50 ms pause.
 */
package com.neusoft.hclink.aoa;

import java.io.IOException;

final class MonitorReader extends Thread {
    final LinkMonitor monitor;

    MonitorReader(LinkMonitor reader) {
        super();
        this.monitor = reader;
    }

    @Override
	public final void run() {
        Logger.logEvent("nn=========", "local_listenercomin");
        int monitorSize = 0;
        byte[] b = new byte[4];
        while (monitor.running) {
            Logger.logEvent("nn=========", "local_listenerread");
            try {
                // read can return fewer than four bytes. The array is reused, so unread positions
                // keep bytes from the previous message.
                monitorSize = monitor.inputStream.read(b);
            } catch (IOException e) {
                e.printStackTrace();
                monitorSize = -1;
            }
            if (monitorSize == -1) {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                continue;
            }
            String getCmdString = new String(b);
            Logger.logEvent("cmd============", getCmdString);
            if (getCmdString.equals("STOK")) {
                monitor.controller.callback.markReady();
                if (monitor.controller.callback.getDpi() == 1) {
                    ScreenMirrorManager.runState = 0;
                    monitor.controller.start2();
                }

            }
            if (getCmdString.equals("STNG")) {

            }
            try {
                sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
