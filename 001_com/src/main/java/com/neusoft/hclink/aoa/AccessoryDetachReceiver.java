/*
 * Listens for the platform's accessory-detached broadcast. When the detached accessory equals the
 * one held by the owning AccessoryConnection, it starts an activity for the app's own detached
 * action.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;
import android.util.Log;

/**
 * 配件断开连接接收器
 */
class AccessoryDetachReceiver extends BroadcastReceiver {
    // 所属的配件连接
    final AccessoryConnection connection;
    AccessoryDetachReceiver(AccessoryConnection connection) {
        this.connection = connection;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // 监听接收USB配件断开连接的消息
        if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(intent.getAction())) {
            // 获取断开连接的配件
            UsbAccessory usbAccessory = (UsbAccessory) intent.getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            // The comparison is against connection.accessory, which stays null when opening
            // failed, so a failed connection never reacts to a detach.
            if (usbAccessory != null && usbAccessory.equals(connection.accessory)) {
                // 当前配件断开连接
                Log.i("ADK.TAG", "closing accessory");
                Log.v("usb===", "closing accessory");
                // This is sent with startActivity rather than as a broadcast, and startActivity
                // throws when no activity declares this action.
                Intent i = new Intent("com.neusoft.hclink.USB_ACCESSORY_DETACHED");
                context.startActivity(i);
            }
        }
    }
}
