/*
 * Manages a local control link. start3 launches SocketConnector, which connects in the background
 * and fills the shared socket and stream fields, and write sends through outputStream once it
 * exists. sdkVersion is read at construction; it picks TCP loopback above API 20 and a LocalSocket
 * otherwise, and stop uses the same test to close the matching socket. suspend and resume gate
 * write without touching the connection.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public final class ControlChannel {
	private boolean readable = true;
	private boolean writable = true;
	boolean running = true;
	private boolean suspended = false;
	InputStream inputStream = null;
	OutputStream outputStream = null;
	LocalSocket localSocket = null;
	Socket socket = null;
	ChannelHeader inHeader = new ChannelHeader(this);
	ChannelHeader outHeader = new ChannelHeader(this);
	int sdkVersion = 0;
	/**
	 * A Thread subclass used here as a Runnable; start3 wraps it in a new Thread on each call.
	 */
	Thread reader = new SocketConnector(this);

	ControlChannel() {
		inHeader.type = 1;
		outHeader.type = 8;
		readable = true;
		writable = true;
		running = true;
		sdkVersion = android.os.Build.VERSION.SDK_INT;
	}

	/**
	 * Returns -1 while suspended and 0 otherwise. Before SocketConnector has set outputStream
	 * nothing is written, and an IOException is logged rather than thrown.
	 */
	final int write(final byte[] bytes, final int length) {
		int rc = 0;
		if (suspended) {
			rc = -1;
		} else if (outputStream != null) {
			try {
				outputStream.write(bytes, 0, length);
				outputStream.flush();
				Logger.logEvent("keyevent========================================",
						"writeFinish");
			} catch (IOException e) {
				Logger.logEvent("keyevent========================================",
						e.toString());
				e.printStackTrace();
			}
		}

		return rc;
	}

	public final void suspend() {
		suspended = true;
	}

	public final void resume() {
		suspended = false;
	}

	public final void start3() {
		running = true;
		readable = true;
		writable = false;
		new Thread(reader).start();
	}

	public final void stop() {
		// Clearing running first ends SocketConnector's retry loop if it is still trying to
		// connect.
		running = false;
		if (sdkVersion > 20) {
			if (socket != null) {
				try {
					socket.shutdownInput();
					socket.shutdownOutput();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} else {
			if (localSocket != null) {
				try {
					localSocket.shutdownInput();
					localSocket.shutdownOutput();

				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Streams are closed and nulled before the socket, so a later write finds no stream and
		// sends nothing.
		try {
			if (outputStream != null) {
				outputStream.close();
				outputStream = null;
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}

		try {
			if (inputStream != null) {
				inputStream.close();
				inputStream = null;
			}
		} catch (final IOException e) {
			e.printStackTrace();
		}
		if (sdkVersion > 20) {
			try {
				if (socket != null) {
					socket.close();
					socket = null;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		} else {
			try {
				if (localSocket != null) {
					localSocket.close();
					localSocket = null;
				}
			} catch (final IOException e) {
				e.printStackTrace();
			}
		}
		Logger.logEvent("exit=================", "inputControlStop");
	}

}
