/*
 * Reacts to USB link events for USBAccessoryActivity. A successful link stores the ScmanagerServer
 * on the activity and starts the hclink connection. A failure disconnects the client and closes
 * the activity, and a plain disconnect only closes it. closeConnectPage runs the longer teardown.
 * Every callback except connectSuccess ends with activity.finish().
 */
package com.neusoft.ssp.caandroidcar.assistant;

import android.util.Log;

import com.neusoft.hclink.aoa.ScmanagerServer;
import com.neusoft.ssp.assis2.core.UsbConnectListener;
import com.neusoft.ssp.caandroidcar.assistant.appdata.AppConfig;

class UsbConnectCallback implements UsbConnectListener {

    UsbConnectCallback(USBAccessoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void connectFailed() {
        Log.v("hcxy", "connectFailed");
        Log.e("luning", "USB模式下: hclinkUSBConnect: connectFailed()回来了");
        // Unlike closeConnectPage, this calls assisClient without a null check, so the client is
        // expected to exist when a connect fails.
        activity.assisClient.usbDisconnect();
        // The posted runnable does nothing; finish runs straight after and does not wait for it.
        activity.runOnUiThread(new NoOpRunnable(this));
        activity.finish();
    }

    @Override
    public void connectSuccess(ScmanagerServer server) {
        Log.e("luning", "USB模式下: hclinkUSBConnect: connectSuccess()回来了");
        // The server is stored first, so hclinkConnect finds the new server already on the
        // activity.
        activity.hclinkServer = server;
        // 发起连接
        activity.hclinkConnect();
    }

    @Override
    public void disConnect() {
        Log.e("luning", "USB模式下: hclinkUSBConnect: disConnect()回来了");
        activity.finish();
    }

    @Override
    public void closeConnectPage() {
        Log.e("luning", "拔线 start----------------------");

        Log.e("luning", "USB模式下: hclinkUSBConnect: closeConnectPage()回来了");
        // The static instance is cleared before anything else, so it no longer refers to this
        // activity during the rest of the teardown.
        USBAccessoryActivity.instance = null;
        Log.v("hclnk=================", "onDestroyCome");
        /*
         * 断开USB
         */
        if (activity.assisClient != null) {
            // Skipped when no client exists; stopScreenService and goHome below run in either
            // case.
            activity.assisClient.usbDisconnect();
            Log.e("luning", "USB模式下: hclinkUSBConnect: closeConnectPage()回来了: usbDisconnect()");
        }

        activity.stopScreenService();
        activity.goHome();

        /*
         * 如果连接成功页面存在，就finish掉
         */
        if (LogoPageSuccessActivity.getInstance() != null) {
            // When no success page is registered, this step is skipped.
            LogoPageSuccessActivity.getInstance().finish();
            Log.v("xy", "hclink...usbsuccessActivity finish");
            Log.e("luning", "USB模式下: hclinkUSBConnect: Wifi模式下: closeConnectPage()回来了: UsbSuccessActivity finish()了");
        }

        // Both list sizes are only logged here.
        Log.v("luning", "SSP: " + AppConfig.downloadingApps.size());
        Log.v("luning", "Mirror: " + AppConfig.gridItemsFirst.size());
        Log.e("luning", "拔线 end----------------------");
        activity.finish();
    }

    /**
     * 外部类USBAccessoryActivity对象的引用
     */
    final USBAccessoryActivity activity;
}
