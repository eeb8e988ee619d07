/*
 * Reacts to the result of a USB accessory connection. On success with the main screen present, it
 * opens the USB success screen only when SspAssisManager.systemTypeFlag is false. On success
 * without the main screen, it opens the USB welcome screen with an extra that marks the launch as
 * coming from USB. On failure it logs the message and closes the accessory activity.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.neusoft.hclink.aoa.ResultListener;
import com.neusoft.ssp.assis2.SspAssisManager;

class UsbAccessoryConnectionCallback implements ResultListener {

    final USBAccessoryActivity activity;

    UsbAccessoryConnectionCallback(USBAccessoryActivity view) {
        this.activity = view;
    }

    @Override
    public void onSuccess() {
        if (MainActivity.currentActivity != null) {
            Log.v("xy", "usb连接成功");
            if (!SspAssisManager.systemTypeFlag) {
                Log.v("xy", "usb连接成功wifi false");
                Intent usbIntent = new Intent(activity,
                        UsbSuccessActivity.class);
                activity.startActivity(usbIntent);
            }
        } else {
            Intent connectIntent = new Intent(activity,
                    UsbWelcomeActivity.class);
            Bundle bundle = new Bundle();
            // 标记是从Usb连接过来的
            bundle.putString("is_from_accesory", "yes");
            connectIntent.putExtras(bundle);
            activity.startActivity(connectIntent);
        }

    }

    @Override
    public void onfail(String msg) {

        Log.v("time=====", msg);
        activity.finish();
    }
}
