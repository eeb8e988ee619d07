package com.cn.dormeza.ssp.weather.service;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Forwards air-quality ranking results to the car; codes 291 and 293 carry a list, 292 and 294
 * reply with null.
 */
class WeatherServiceClosure10 extends Handler {
    final WeatherService service;

    WeatherServiceClosure10(WeatherService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList mAQITopList;
        switch (msg.what) {
            case 291:
                // msg.obj is expected to be an ArrayList here; any other type throws
                // ClassCastException.
                mAQITopList = (ArrayList) msg.obj;
                service.replyAirListToCar(mAQITopList);
                return;
            case 292:
                service.replyAirListToCar(null);
                return;
            case 293:
                mAQITopList = (ArrayList) msg.obj;
                service.replyAirListToCar(mAQITopList);
                return;
            case 294:
                service.replyAirListToCar(null);
                return;
            default:
                return;
        }
    }
}
