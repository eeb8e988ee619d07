/*
 * Stops the screen service with an explicit intent built from the service instance it holds, which
 * leads to its onDestroy removing the overlay.
 */
package com.neusoft.hclink.screencontrol;

import android.content.Intent;

import com.neusoft.hclink.aoa.Logger;

class StopServiceTask implements Runnable {
    final HorizontalScreenService service;

    StopServiceTask(HorizontalScreenService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Logger.log("HorizontalScreenService==", "destroySelf");
        Intent intent = new Intent(service, HorizontalScreenService.class);
        service.stopService(intent);
    }
}
