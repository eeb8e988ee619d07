/*
 * Opens a USB accessory through the platform UsbManager and turns its single file descriptor into
 * a paired input and output stream. The constructor does all of the opening work and records the
 * outcome in state, so the streams are usable only when state is 1. close() releases the input
 * stream, then the output stream, then the descriptor, and nulls each one, so a second call does
 * nothing.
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

public class AccessoryConnection extends AccessoryTransport {

    /**
     * 0 未连接 1 已连接
     */
    public int state = 0;

    /**
     * Holds this connection so that a detach broadcast can be compared against the accessory
     * field.
     */
    private final BroadcastReceiver detachReceiver = new AccessoryDetachReceiver(this);

    // 配件对象
    UsbAccessory accessory;
    Context context;
    ParcelFileDescriptor fileDescriptor;
    FileInputStream inputStream;
    FileOutputStream outputStream;

    public AccessoryConnection(Context context, UsbManager usbManager, UsbAccessory accessory) {
        super();
        this.context = context;
        // openAccessory returns null when the accessory cannot be opened; accessory, the streams
        // and fileDescriptor then stay null and state stays 0.
        this.fileDescriptor = usbManager.openAccessory(accessory);
        if (fileDescriptor != null) {
            this.accessory = accessory;
            // 与配件连接时使用的文件描述符
            FileDescriptor fd = fileDescriptor.getFileDescriptor();
            // Both streams wrap the same descriptor, so reads and writes travel over the one
            // accessory channel.
            inputStream = new FileInputStream(fd);
            outputStream = new FileOutputStream(fd);
            if (inputStream != null && outputStream != null) {
                this.state = 1;
            } else {
                this.state = 0;
            }
        } else {
            this.state = 0;
        }
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    /**
     * Each resource is closed only while it is still non-null and is cleared afterwards, so
     * repeated calls are harmless; an IOException from an earlier close propagates and skips the
     * later closes.
     */
    @Override
    public void close() throws IOException {

        if (inputStream != null) {
            inputStream.close();
            inputStream = null;
            Logger.d("exit===2", "mInputStream.close()");
        }
        if (outputStream != null) {
            outputStream.close();
            outputStream = null;
            Logger.d("exit===2", "mOutputStream.close()");
        }
        if (fileDescriptor != null) {
            fileDescriptor.close();
            fileDescriptor = null;
            Logger.d("exit===2", "mFileDescriptor.close()");
        }
    }
}
