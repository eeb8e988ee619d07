/*
 * Moves the USB accessory activity through the link's lifecycle events. When the server is ready,
 * it stores the server on the activity and starts the connection. The start and stop events report
 * a USB disconnect to the assistant client and close the activity; stop also stops the calendar
 * service. Release clears the static instance and closes this screen, and also the success screen
 * when systemTypeFlag is false. It then stops the screen service and, if a download was running,
 * rebuilds the main screen's assistant connection.
 */
package com.neusoft.ssp.geelyandroid.assistant;

import android.app.Activity;
import android.util.Log;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.core.UsbCallback;
import com.neusoft.ssp.geelyandroid.assistant.data.DownloadConfig;

class UsbAccessoryStateCallback implements UsbCallback {

    final USBAccessoryActivity activity;

    UsbAccessoryStateCallback(USBAccessoryActivity view) {
        this.activity = view;
    }

    @Override
    public void onStart() {
        Log.v("hcxy", "connectFailed");
        activity.assisClient.onUsbDisconnect();
        activity.runOnUiThread(new UsbAccessoryFailureRunnable(this));
        activity.finish();
    }

    @Override
    public void onServerReady(ScmanagerServer scm) {
        // Stored first, so the server is already set on the activity when connectHclink runs.
        activity.scmanagerServer = scm;
        activity.connectHclink();
    }

    @Override
    public void onStop() {
        activity.assisClient.stopCalendarService();
        activity.assisClient.onUsbDisconnect();
        activity.finish();
    }

    @Override
    public void onRelease() {

        USBAccessoryActivity.instance = null;
        Log.v("hclnk=================", "onDestroyCome");
        if (activity.assisClient != null) {
            activity.assisClient.onUsbDisconnect();
        }

        activity.finish();
        if (!SspAssisManager.systemTypeFlag) {

            if (UsbSuccessActivity.getInstance() != null) {
                UsbSuccessActivity.getInstance().finish();
                Log.v("xy", "hclink...usbsuccessActivity finish");
            }
        }
        activity.stopScreenService();
        if (DownloadConfig.isDownloading) {
            Activity mainActivity = MainActivity.getInstance();
            if (mainActivity != null) {
                MainActivity main = (MainActivity) mainActivity;
                main.initAssisConnection();
            }
            DownloadConfig.isDownloading = false;
        }
    }

}
