package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Forwards air-quality ranking results to the car; codes 291 and 293 carry a list, 292 and 294
 * reply with null.
 */
class MainStartActivityClosure11 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure11(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ArrayList mAQITopList;
        switch (msg.what) {
            case 291:
                // msg.obj is expected to be an ArrayList here; any other type throws
                // ClassCastException.
                mAQITopList = (ArrayList) msg.obj;
                activity.replyAirListToCar(mAQITopList);
                return;
            case 292:
                activity.replyAirListToCar(null);
                return;
            case 293:
                mAQITopList = (ArrayList) msg.obj;
                activity.replyAirListToCar(mAQITopList);
                return;
            case 294:
                activity.replyAirListToCar(null);
                return;
            default:
                return;
        }
    }
}
