/*
 * Opens the control link for a ControlChannel on its own thread, retrying every 300 ms while
 * owner.running holds. Above API 20 it connects a TCP socket to loopback port 1235; otherwise it
 * connects a LocalSocket to a fixed name in the default namespace. On success it sets 512-byte
 * buffers, publishes the streams into the owner and returns. stop clears running to end the
 * retries.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.Socket;

final class SocketConnector extends Thread {
	final ControlChannel owner;

	SocketConnector(ControlChannel owner) {
		this.owner = owner;
	}
	
    @Override
	public final void run() {
		if (owner.sdkVersion > 20){
			while (owner.running) {
				try {
					Logger.logEvent("local_receiver==========socket",
							"sdK:" + owner.sdkVersion);
					owner.socket = new Socket("127.0.0.1",1235);
					owner.socket.setReceiveBufferSize(512);
					owner.socket.setSendBufferSize(512);
					// Streams are assigned last, so ControlChannel.write sends nothing until the
					// connection and buffer sizes are in place.
					owner.outputStream = owner.socket.getOutputStream();
					owner.inputStream = owner.socket.getInputStream();
					break;
				} catch (final IOException e) {
					e.printStackTrace();
					Logger.logEvent("con===", e.toString());
					try {
						Thread.sleep(300);
					} catch (final InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		} else {
			// One LocalSocket is created before the loop and reused for every connect attempt.
			owner.localSocket = new LocalSocket();
			LocalSocketAddress address = new LocalSocketAddress("KORAL_20140903_OOOMSERVER");
			while (owner.running) {
				try {
					Logger.logEvent("local_receiver==========local",
							"sdK:" + owner.sdkVersion);
					if (owner.localSocket != null) {
						Logger.logEvent("local_receiver==========screceiver", ""
								+ owner.localSocket);
						owner.localSocket.connect(address);
						owner.localSocket.setReceiveBufferSize(512);
						owner.localSocket.setSendBufferSize(512);
						owner.outputStream = owner.localSocket.getOutputStream();
						owner.inputStream = owner.localSocket.getInputStream();
						break;
					}
				} catch (final IOException e) {
					e.printStackTrace();
					Logger.logEvent("con===", e.toString());
					try {
						Thread.sleep(300);
					} catch (final InterruptedException e1) {
						e1.printStackTrace();
					}
				}
			}
		}

	}
}
