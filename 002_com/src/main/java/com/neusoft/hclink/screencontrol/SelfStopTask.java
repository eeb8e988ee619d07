/*
 * Runnable that stops the HorizontalScreenService it was built with. It calls stopService with an
 * explicit intent for that class, which triggers the service's onDestroy and so removes its
 * overlay.
 */
package com.neusoft.hclink.screencontrol;

import android.content.Intent;

import com.neusoft.hclink.aoa.Logger;

final class SelfStopTask implements Runnable {
    final HorizontalScreenService service;

    SelfStopTask(HorizontalScreenService service) {
        super();
        this.service = service;
    }

    @Override
    public final void run() {
        Logger.logMessage("HorizontalScreenService==", "destroySelf");
        Intent serviceIntent = new Intent(this.service,
                HorizontalScreenService.class);
        this.service.stopService(serviceIntent);
    }
}
