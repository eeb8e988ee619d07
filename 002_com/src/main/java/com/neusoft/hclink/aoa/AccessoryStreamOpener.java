/*
 * Opens a USB accessory through UsbManager, wraps its single file descriptor in an input and an
 * output stream, and records the outcome in state: 1 once the descriptor opened, 0 otherwise.
 * close releases both streams and then the descriptor, nulling each so a second call skips it. The
 * accessory field is what AccessoryDetachReceiver compares detach broadcasts against.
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

public final class AccessoryStreamOpener extends Transport 
{
  Context context;
  ParcelFileDescriptor parcelDescriptor;
  FileOutputStream outputStream;
  FileInputStream inputStream;
  UsbAccessory accessory;
  public int state = 0;

  private final BroadcastReceiver detachReceiver = new AccessoryDetachReceiver(this);

  public AccessoryStreamOpener(Context ctx, UsbManager usbManager, UsbAccessory usbAccessory)
  {
    context = ctx;
    // openAccessory returns null when the accessory cannot be opened; accessory and both streams
    // then stay null and state stays 0.
    parcelDescriptor = usbManager.openAccessory(usbAccessory);
    if (parcelDescriptor != null)
    {
      accessory = usbAccessory;
      FileDescriptor fileDescriptor = parcelDescriptor.getFileDescriptor();
      inputStream = new FileInputStream(fileDescriptor);
      outputStream = new FileOutputStream(fileDescriptor);
      if ((inputStream != null) && (outputStream != null)) {
        state = 1;
      } else {
        state = 0;
      }
    } else {
      state = 0;
    }
  }

  /**
   * Both streams share one descriptor, so they are closed before it; if a close throws, the
   * members after it stay open.
   */
  public final void close() throws IOException {
    if (inputStream != null)
    {
      inputStream.close();
      inputStream = null;
      Logger.logEvent("exit===2", "mInputStream.close()");
    }
    if (outputStream != null)
    {
      outputStream.close();
      outputStream = null;
      Logger.logEvent("exit===2", "mOutputStream.close()");
    }
    if (parcelDescriptor != null)
    {
      parcelDescriptor.close();
      parcelDescriptor = null;
      Logger.logEvent("exit===2", "mFileDescriptor.close()");
    }
  }

}
