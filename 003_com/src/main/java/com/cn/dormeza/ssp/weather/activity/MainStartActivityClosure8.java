package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;

import java.util.ArrayList;

/**
 * Handler that answers the detail request for the day chosen in AppInfo.whichDay.
 */
class MainStartActivityClosure8 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure8(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int arg1 = message.arg1;
        switch (message.what) {
            case 273:
                AppInfo.five_list = (ArrayList) message.obj;
                AppInfo.yesterOrtoday = message.arg2;
                // whichDay 1 depends on the forecast start: 0 starts the thread, 1 replies
                // directly; days 2 to 4 use their own index.
                switch (AppInfo.whichDay) {
                    case 1:
                        if (AppInfo.yesterOrtoday == 0) {
                            new Thread(new MainStartActivityClosure8x1(this)).start();
                        } else if (AppInfo.yesterOrtoday == 1) {
                            activity.replyDetailToCar(AppInfo.five_list, 1);
                        }
                        break;
                    case 2:
                        activity.replyDetailToCar(AppInfo.five_list, 2);
                        break;
                    case 3:
                        activity.replyDetailToCar(AppInfo.five_list, 3);
                        break;
                    case 4:
                        activity.replyDetailToCar(AppInfo.five_list, 4);
                        break;
                    default:
                        break;
                }
                break;
            case 274:
                activity.api.replyWeatherDetailInfo(AppInfo.UserData, 1, activity.detailDataMakeUp(null, null));
                break;
            case 279:
                AppInfo.yester_list = (ArrayList) message.obj;
                // whichDay 0 replies from the yesterday list alone; 1 merges both lists, so
                // five_list must already be set.
                if (AppInfo.whichDay == 0) {
                    activity.replyDetailToCar(AppInfo.yester_list, 0);
                } else if (AppInfo.whichDay == 1) {
                    activity.replyDetailTodayToCar(AppInfo.five_list, AppInfo.yester_list);
                }
                break;
            case 280:
                activity.api.replyWeatherDetailInfo(AppInfo.UserData, 1, activity.detailDataMakeUp(null, null));
                break;
            default:
                break;
        }
    }
}
