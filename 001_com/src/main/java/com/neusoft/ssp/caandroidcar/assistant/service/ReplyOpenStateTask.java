/*
 * Sends the car a status-0 open reply for the stored request, then clears it. Later runs do
 * nothing until notifyAppOpen stores a new request.
 */
package com.neusoft.ssp.caandroidcar.assistant.service;

import android.util.Log;

class ReplyOpenStateTask implements Runnable {

    final AssisCheryService service;

    ReplyOpenStateTask(AssisCheryService assisCheryService) {
        service = assisCheryService;
    }

    /**
     * 向车机回复应用打开状态
     */
    @Override
    public void run() {
        Log.e("carlink", "handler replyAppOpenStateToCar 5s");
        if (service.carToPhoneObject != null) {
            Log.e("carlink", "handler carToPhoneObject not null replyAppOpenStateToCar 执行了");
            service.canApi.replyAppOpenStateToCar(service.carToPhoneObject, 0);
            service.carToPhoneObject = null;
            // Setting mirrorAppOpened last lets MirrorCheckTask start watching for the home
            // screen.
            service.onMirrorAppOpened();
            service.mirrorAppOpened = true;
        }
    }

}
