package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.cn.dormeza.ssp.weather.common.data.CityCardData;

import java.util.ArrayList;

/**
 * Handler that answers the six-day weather request through activity.api.
 */
class MainStartActivityClosure6 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure6(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int arg1 = message.arg1;
        switch (message.what) {
            case 273:
                AppInfo.yesterOrtoday = message.arg2;
                AppInfo.five_list = (ArrayList) message.obj;
                new Thread(new MainStartActivityClosure6x1(this)).start();
                break;
            case 274:
                // The failure reply is skipped when no user data is set.
                if (AppInfo.UserData != null) {
                    activity.api.replySixDayWeather(AppInfo.UserData, 1, activity.setSixDayDataNull());
                }
                break;
            case 279: {
                AppInfo.yester_list = (ArrayList) message.obj;
                ArrayList<CityCardData> list = new ArrayList<>();
                // DataToList fills the list; when it reports false the empty six-day result is
                // sent with status 1.
                if (activity.DataToList(list)) {
                    activity.api.replySixDayWeather(AppInfo.UserData, 0, activity.DBSixDataMakeUp(list));
                    break;
                }
                activity.api.replySixDayWeather(AppInfo.UserData, 1, activity.setSixDayDataNull());
                break;
            }
            case 280:
                // This branch sends even if UserData is null.
                activity.api.replySixDayWeather(AppInfo.UserData, 1, activity.setSixDayDataNull());
                break;
            default:
                break;
        }
    }
}
