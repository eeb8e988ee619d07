package com.neusoft.hclink.aoa;

import android.content.Context;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * The USB accessory session under the name the connection manager of 004 uses: it opens the
 * accessory through UsbAccessoryConnector and reports to an AccessoryLinkListener.
 */
public class AccessoryLink {

	private final UsbAccessoryConnector connector;

	public AccessoryLink(Context context) {
		this.connector = new UsbAccessoryConnector(context);
	}

	/** Returns 0 once the accessory streams are open, -1 otherwise. */
	public int connect(final AccessoryLinkListener listener) {
		return this.connector.connect(new UsbConnectorListener() {

			@Override
			public void onConnected() {
				listener.onConnected();
			}

			@Override
			public void onDisconnected() {
				listener.onDisconnected();
			}

			@Override
			public void onfail() {
				listener.onConnectFailed();
			}
		});
	}

	public void disconnect() {
		this.connector.disconnect();
	}

	public InputStream getInputStream() {
		return this.connector.getInputStream();
	}

	public OutputStream getOutputStream() {
		return this.connector.getOutputStream();
	}
}
