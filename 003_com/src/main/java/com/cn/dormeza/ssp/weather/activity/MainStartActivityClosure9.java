package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.IndexInfo;

/**
 * Handler that answers the weather index request; a failure still sends IndexDataMakeUp(null) with
 * status 1.
 */
class MainStartActivityClosure9 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure9(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 277: {
                IndexInfo indexInfo = (IndexInfo) message.obj;
                activity.api.replyWeatherIndexInfo(AppInfo.UserData, 0, activity.IndexDataMakeUp(indexInfo));
                break;
            }
            case 278:
                activity.api.replyWeatherIndexInfo(AppInfo.UserData, 1, activity.IndexDataMakeUp(null));
                break;
            default:
                break;
        }
    }
}
