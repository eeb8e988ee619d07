/*
 * Handles USB accessory detach broadcasts. When the detached accessory is the one
 * AccessoryConnection holds, it broadcasts a disconnected intent, closes the connection, stops the
 * ADB monitor loop and notifies the listener.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

class AccessoryDetachReceiver extends BroadcastReceiver {
    final AccessoryConnection owner;

    AccessoryDetachReceiver(AccessoryConnection owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.debug("usbstatus======action", action);
        // 判断 action是否为UsbManager的
        if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
            // 将取得的intent转成UsbAccessory
            UsbAccessory accessory = intent
                    .getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            // Matching against owner.accessory, which close clears, means a second detach event
            // for the same accessory is ignored.
            if (accessory != null && accessory.equals(owner.accessory)) {
                // 如果accessory不为null且accessory等于owner.accessory,那么发广播通知
                // 关闭owner
                Intent disconnectedIntent = new Intent();
                disconnectedIntent.setAction("HCLink.action.disconnected");
                // The broadcast goes out before the connection is torn down.
                context.sendBroadcast(disconnectedIntent);
                DebugLog.debug("res==" + "com.sogou.map.android.sogounav",
                        "sendDisconnected");
                owner.close();
                DebugLog.debug("usbstatus===========",
                        "ACTION_USB_ACCESSORY_DETACHED");
                // close has already stopped both monitor loops.
                owner.running = false;
                // listener is always set by start3 before checkAccessory registers this receiver.
                owner.listener.onDisconnected();
            }
        }
    }
}
