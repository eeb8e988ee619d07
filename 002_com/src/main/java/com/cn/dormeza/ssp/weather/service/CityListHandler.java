/*
 * Forwards city-list outcomes to WeatherService.replyAirListToCar on the thread of this handler's
 * Looper.
 */
package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Turns city-list messages into replyAirListToCar calls; 291 and 293 carry a list in obj, 292 and 294
 * pass null.
 */
final class CityListHandler extends Handler {
    /**
     * Set once in the constructor; every handled case calls back into this service.
     */
    final WeatherService service;

    CityListHandler(WeatherService weatherService) {
        service = weatherService;
    }

    @Override
    public final void handleMessage(Message message) {
        // Any code other than 291 to 294 is ignored, and no reply is sent for it.
        switch (message.what) {
            case 291:
                // The raw cast throws ClassCastException if obj is neither an ArrayList nor null.
                service.replyAirListToCar((ArrayList) message.obj);
                return;

            case 292:
                service.replyAirListToCar(null);
                return;

            case 293:
                service.replyAirListToCar((ArrayList) message.obj);
                return;

            case 294:
                service.replyAirListToCar(null);
                return;
        }
    }
}
