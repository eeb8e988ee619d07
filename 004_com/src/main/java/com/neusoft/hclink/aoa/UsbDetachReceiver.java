/*
 * Handles the detach broadcast for the accessory the manager holds: it broadcasts the disconnected
 * action, closes the manager's connection and reports onDisconnected. Detach events for any other
 * accessory, and all other actions, are ignored.
 */
package com.neusoft.hclink.aoa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbAccessory;
import android.hardware.usb.UsbManager;

class UsbDetachReceiver extends BroadcastReceiver {
	final AccessoryManager owner;
	
    UsbDetachReceiver(AccessoryManager service) {
		this.owner = service;
	}
    
	public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        DebugLog.logEvent("usbstatus======action", action);
        // 断开连接事件
        if (UsbManager.ACTION_USB_ACCESSORY_DETACHED.equals(action)) {
            // The equals test must come before closeConnection, because closeConnection sets the
            // manager's accessory to null. A detach that arrives after teardown therefore compares
            // against null and is ignored.
            UsbAccessory detachedAccessory = (UsbAccessory) intent
                    .getParcelableExtra(UsbManager.EXTRA_ACCESSORY);
            // 找到对应的usb accessory并断开连接
            if (detachedAccessory != null
                    && detachedAccessory.equals(owner.accessory)) {
            	
            	 Intent disconnectedIntent = new Intent();
                 disconnectedIntent.setAction("HCLink.action.disconnected");
                 context.sendBroadcast(disconnectedIntent);
            	
                DebugLog.logEvent("res==com.example.navigation", "sendDisconnected");
                owner.closeConnection();
                // 停止线程
                DebugLog.logEvent("usbstatus===========",
                        "ACTION_USB_ACCESSORY_DETACHED");
                // closeConnection has already stopped both watcher loops.
                owner.running = false;    // 断开之后关闭线程
                owner.listener.onDisconnected();
            }
        }
    }
}
