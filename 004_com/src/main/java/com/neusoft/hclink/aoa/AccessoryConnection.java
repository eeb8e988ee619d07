/*
 * Opens a USB accessory through UsbManager and wraps its one file descriptor in an input stream
 * and an output stream. The field state is set to 1 when the open works and to 0 when it fails.
 * Callers read and write through getInputStream and getOutputStream and call close when done. The
 * detach receiver is built with this connection so it can compare detach broadcasts against the
 * accessory that was opened here.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * AccessoryConnection维持着底层的USB连接。
 * 
 * @see AccessoryTransport
 */
public class AccessoryConnection extends AccessoryTransport {
	/**
	 * Both streams are null when the open fails, and again after close has run.
	 */
	FileInputStream inputStream;
	FileOutputStream outputStream;

	ParcelFileDescriptor parcelFileDescriptor;
	/**
	 * Set only when openAccessory succeeds. AccessoryDetachReceiver compares detached accessories
	 * against this value.
	 */
	UsbAccessory accessory;

	Context context;

	/**
	 * 接收Detach事件的广播接收器。
	 * 
	 * @see AccessoryDetachReceiver
	 */
	private final BroadcastReceiver detachReceiver = new AccessoryDetachReceiver(
			this);

	/**
	 * 连接状态：0 连接未建立，1 连接正常
	 */
	public int state = 0;

	/**
	 * AccessoryConnection可由Accessory和Manager打开，并维持底层的USB连接通道。
	 * openAccessory失败时state为0。
	 * 
	 * @param context
	 * @param usbManager
	 * @param accessory
	 */
	public AccessoryConnection(final Context context,
			final UsbManager usbManager, final UsbAccessory accessory) {
		this.context = context;
		// openAccessory returns null when the accessory cannot be opened. In that case accessory
		// and both streams stay null and state stays 0.
		this.parcelFileDescriptor = usbManager.openAccessory(accessory);
		if (this.parcelFileDescriptor != null) {
			this.accessory = accessory;
			final FileDescriptor dataFileDescriptor = this.parcelFileDescriptor
					.getFileDescriptor();

			// Both streams wrap the same descriptor, so reads and writes share one USB channel.
			this.inputStream = new FileInputStream(dataFileDescriptor);
			this.outputStream = new FileOutputStream(dataFileDescriptor);

			if (this.inputStream == null || this.outputStream == null) {
				this.state = 0;
			} else {
				this.state = 1;
			}
		} else {
			this.state = 0;
		}
	}

	public InputStream getInputStream() {
		return this.inputStream;
	}

	public OutputStream getOutputStream() {

		return this.outputStream;
	}

	/**
	 * Closes the two streams first and the descriptor last, nulling each field after it is closed,
	 * so a second call skips what is already closed. If one close throws, the resources after it
	 * are left open by this call.
	 */
	public void close() throws IOException {
		if (this.inputStream != null) {
			this.inputStream.close();
			this.inputStream = null;
			DebugLog.logEvent("exit===2", "mInputStream.close()");
		}
		if (this.outputStream != null) {
			this.outputStream.close();
			this.outputStream = null;
			DebugLog.logEvent("exit===2", "mOutputStream.close()");
		}

		if (this.parcelFileDescriptor != null) {
			this.parcelFileDescriptor.close();
			this.parcelFileDescriptor = null;
			DebugLog.logEvent("exit===2", "mFileDescriptor.close()");
		}

	}

}
