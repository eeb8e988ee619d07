/*
 * Forwards hclink accessory-link callbacks. A successful connection goes to the ConnectionManager.
 * A failed connect or a disconnect notifies the global SspAssisManager listener and clears both
 * USB flags, so the rest of the code sees no USB link.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.hclink.aoa.AccessoryLinkListener;
import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;

class AoaListener implements AccessoryLinkListener {
    final ConnectionManager manager;

    AoaListener(ConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnected() {
        AssisLogger.log("xy", "hclink onConnected");
        this.manager.onAccessoryConnected();
    }

    @Override
    public void onConnectFailed() {
        AssisLogger.log("xy", "hclink onfail");
        // A failed connect reports onStart, while a disconnect reports onRelease; both then reset
        // the same two flags.
        SspAssisManager.getListener().onStart();
        SspAssisManager.usbDisconnectFlag = false;
        AssisApi.usbConnectFlag = false;
    }

    @Override
    public void onDisconnected() {
        AssisLogger.log("xy", "hclink onDisconnected");
        SspAssisManager.getListener().onRelease();
        SspAssisManager.usbDisconnectFlag = false;
        AssisApi.usbConnectFlag = false;
    }
}
