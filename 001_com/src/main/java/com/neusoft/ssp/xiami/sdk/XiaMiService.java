/*
 * Android service that creates its controller on the first bind, then gives it the application
 * context and starts its work on each bind; it returns no binder.
 */
package com.neusoft.ssp.xiami.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.debug.log.ScreenHost;

public class XiaMiService extends Service {

    private XiamiService controller;

    @Override
    public IBinder onBind(Intent intent) {
        ScreenHost.log("onBind");
        if (controller == null)
            controller = new XiamiService();

        controller.setContext(getApplicationContext());
        controller.startWork();
        return null;
    }
}
