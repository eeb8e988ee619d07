/*
 * Runs once per startMonitor to open the link and store it in LinkMonitor's shared fields. It
 * writes monitorSocket or localSocket and both streams, which sendBytes, MonitorReader and
 * stopMonitor all read later. Starting the reader and sending the request depend on those streams,
 * so they come last. The LocalSocket branch has no running check and keeps retrying until a
 * connect succeeds.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Retries the connection every 300 ms until it succeeds, then starts the reader thread and sends
 * the server request. On the TCP path it checks running, so stopMonitor ends the retries there.
 */
final class MonitorConnector extends Thread {
    final LinkMonitor monitor;

    MonitorConnector(LinkMonitor connectMonitor){
        super();
        this.monitor = connectMonitor;
    }

    /* (Non-javadoc)
     * @see java.lang.Thread#run()
     */
    @Override
	public final void run() {
        Logger.logEvent("nn=========", "startmonitor");
	    // The same above-20 test in stopMonitor decides which socket gets shut down and closed.
	    if (monitor.sdkVersion > 20) {
	        while (monitor.running) {
	            try {
	                Logger.logEvent("nn=========", "connectmonitor:" + monitor.sdkVersion);
                    // A new Socket is made on each attempt. If the constructor throws,
                    // monitorSocket keeps its previous value.
                    monitor.monitorSocket = new Socket("127.0.0.1", 1234);
                    // Buffer sizes of 4 match the four-byte messages that sendBytes writes and
                    // MonitorReader reads.
                    monitor.monitorSocket.setReceiveBufferSize(4);
                    monitor.monitorSocket.setSendBufferSize(4);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    Logger.logEvent("con===", e.toString());
                    try {
                        sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logEvent("con===", e.toString());
                    try {
                        sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
                // If getting a stream fails, the loop still breaks. A stream field that was not
                // assigned keeps its old value, possibly null, which MonitorReader would then read
                // from.
                try {
                    monitor.outputStream = monitor.monitorSocket.getOutputStream();
                    monitor.inputStream = monitor.monitorSocket.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
            // Reached when stopMonitor cleared running during or right after the retries. Any
            // opened socket is closed, and neither the reader nor the request is started.
            if (!monitor.running) {
                try {
                    if (monitor.monitorSocket != null) {
                        monitor.monitorSocket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
	    } else {
            // A single LocalSocket is created before the loop and reused for every connect
            // attempt. The one-argument LocalSocketAddress uses the abstract namespace.
            monitor.localSocket = new LocalSocket();
            LocalSocketAddress localSock = new LocalSocketAddress("APK_MONITOR_LOCAL_SOCK");
            while (true) {
                try {
                    Logger.logEvent("nn=========", "connectmonitor:" + monitor.sdkVersion);
                    if (monitor.localSocket != null) {
                        monitor.localSocket.connect(localSock);
                        monitor.localSocket.setReceiveBufferSize(4);
                        monitor.localSocket.setSendBufferSize(4);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logEvent("con===", e.toString());
                    try {
                        sleep(300);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    continue;
                }
                try {
                    if (monitor.localSocket != null) {
                        monitor.outputStream = monitor.localSocket.getOutputStream();
                        monitor.inputStream = monitor.localSocket.getInputStream();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
        // The reader starts before the request header is sent. Both use the streams assigned
        // above, so this step must follow a successful connect.
        Logger.logEvent("nn=========", "local_listener");
        new Thread(monitor.listenThread).start();
        monitor.sendServerRequest();
    }
}
