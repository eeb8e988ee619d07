/*
 * After a connection is made, it starts the channel's listen thread and then sends the start
 * request through requestStats. Above SDK 20 it uses TCP loopback port 1234; otherwise it uses a
 * LocalSocket with a named address. Both paths set 4-byte socket buffers, the size of every
 * message read and sent here.
 */
package com.neusoft.hclink.aoa;

import android.annotation.SuppressLint;
import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * Connects to the monitor service, retrying every 300 ms. On the TCP path it checks running,
 * so stop() ends the retries there.
 */
class MonitorConnectThread extends Thread {
	final MonitorChannel owner;
	
	MonitorConnectThread(MonitorChannel source) {
		owner = source;
	}
	
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
    public void run() {
        DebugLog.logEvent("nn=========", "startmonitor");
        if (owner.sdkVersion > 20) {
            while (owner.running) {
                try {
                    DebugLog.logEvent("nn=========",
                            "connectmonitor:" + owner.sdkVersion);
                    owner.socket = new Socket("127.0.0.1", 1234);
                    owner.socket.setReceiveBufferSize(4);
                    owner.socket.setSendBufferSize(4);
                    // A failure to get the streams still breaks out of the loop; this case is not
                    // retried.
                    try {
                        owner.outputStream = owner.socket.getOutputStream();
                        owner.inputStream = owner.socket.getInputStream();
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("con===", e.toString());
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("con===", e.toString());
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Reached when stop cleared running, either before any connection or right after one;
            // any socket is closed, and neither the listener nor the request is started. For
            // example, a stop before the first try skips the loop with socket still null, and the
            // method just returns.
            if (!owner.running) {
                try {
                    if (owner.socket != null) {
                        owner.socket.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            }
        } else {
            owner.localSocket = new LocalSocket();
            LocalSocketAddress address = new LocalSocketAddress("APK_MONITOR_LOCAL_SOCK");
            // This loop does not test running, so it retries until the LocalSocket connects.
            while (true) {
                try {
                    DebugLog.logEvent("nn=========",
                            "connectmonitor:" + owner.sdkVersion);
                    // If stop has left the field null, the connect is skipped and the loop still
                    // breaks below, so the listener starts and requestStats finds no output
                    // stream.
                    if (owner.localSocket != null) {
                        owner.localSocket.connect(address);
                        owner.localSocket.setReceiveBufferSize(4);
                        owner.localSocket.setSendBufferSize(4);
                    }
                    try {
                        if(owner.localSocket!=null){
                            owner.outputStream = owner.localSocket.getOutputStream();
                            owner.inputStream = owner.localSocket.getInputStream();
                        }
                        break;
                    } catch (IOException e) {
                        e.printStackTrace();
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("con===", e.toString());
                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
        DebugLog.logEvent("nn=========", "local_listener");
        // listenThread is wrapped in a new Thread, and requestStats runs after that thread is
        // started.
        new Thread(owner.listenThread).start();
        owner.requestStats();
    }
}
