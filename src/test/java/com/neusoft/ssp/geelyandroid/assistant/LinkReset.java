package com.neusoft.ssp.geelyandroid.assistant;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;
import com.neusoft.ssp.assis2.core.ProgressUtil;

import java.lang.reflect.Field;

/** The link singletons are the process's; the assistant tests leave them as they found them. */
final class LinkReset {

    static void reset() throws Exception {
        // the screens' link listeners are let go first, so a link failure reconnects nothing
        SspAssisManager.setCallback(null);
        SspAssisManager.setCoreManager(null);
        com.neusoft.ssp.api.SSP_ASSISTANT_GEELY_API.getInstance().stopWork();
        if (ProgressUtil.assisStub != null) {
            ProgressUtil.assisStub.connectFail();
        }
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the Wi-Fi server lets its port go, so the next test's link does not fail and retry on it
        Field current = SspAssisManager.class.getDeclaredField("instance");
        current.setAccessible(true);
        if (current.get(null) != null) {
            Field engine = SspAssisManager.class.getDeclaredField("engine");
            engine.setAccessible(true);
            ((com.neusoft.ssp.assis2.core.ConnectionManager) engine.get(current.get(null))).closeStreams();
        }
        for (Class<?> manager : new Class<?>[] { AssisApi.class, SspAssisManager.class }) {
            Field instance = manager.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        // the app-info helper keeps the context of the service that first asked for it
        Field loader = com.neusoft.ssp.appinfo.AppInfoLoader.class.getDeclaredField("instance");
        loader.setAccessible(true);
        loader.set(null, null);
        ProgressUtil.assisStub = null;
        AssisApi.wifiConnectFlag = false;
        AssisApi.usbConnectFlag = false;
        AssisApi.aidlServiceOk = false;
        SspAssisManager.systemTypeFlag = false;
        SspAssisManager.usbDisconnectFlag = false;
        SspAssisManager.serviceAction = "com.neusoft.ssp.aidl.service";
        SspAssisManager.listenPort = 9998;
    }
}
