package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.CityForeCastInfo;

import java.util.ArrayList;

/**
 * Handler that answers the 24-hour data request, sending hours, weather codes and temperatures as
 * parallel arrays.
 */
class MainStartActivityClosure7 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure7(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int arg1 = message.arg1;
        switch (message.what) {
            case 273:
                AppInfo.five_list = (ArrayList) message.obj;
                // Sets yesterOrtoday to 1 regardless of arg2, unlike the other handlers.
                AppInfo.yesterOrtoday = 1;
                new Thread(new MainStartActivityClosure7x1(this)).start();
                break;
            case 274:
                activity.api.reply24HData(AppInfo.UserData, 1, "", "", 0, new String[0], new int[0], new int[0]);
                break;
            case 279:
                AppInfo.yester_list = (ArrayList) message.obj;
                new Thread(new MainStartActivityClosure7x2(this)).start();
                break;
            case 280:
                if (AppInfo.hour24DataList != null) {
                    // Sends status 0 with the stored list size but empty arrays, so the count and
                    // the arrays disagree.
                    activity.api.reply24HData(AppInfo.UserData, 0, "", "", AppInfo.hour24DataList.size(), new String[0], new int[0], new int[0]);
                }
                break;
            case 281: {
                AppInfo.hour24DataList = (ArrayList) message.obj;
                int size = AppInfo.hour24DataList.size();
                String[] hours = new String[size];
                int[] phenomena = new int[size];
                int[] temperatures = new int[size];
                for (int k = 0; k < size; k++) {
                    // characters 11-13 of the time string hold the hour
                    hours[k] = AppInfo.hour24DataList.get(k).getTime().substring(11, 13);
                    // Only the first comma-separated weather code is kept; a non-numeric value
                    // throws NumberFormatException.
                    phenomena[k] = Integer.parseInt(AppInfo.hour24DataList.get(k).getWeather_phen().split(",")[0]);
                    // The cast drops the fraction, so 23.8 becomes 23.
                    temperatures[k] = (int) AppInfo.hour24DataList.get(k).getTemperature();
                }
                // With 0, sunrise comes from the first forecast entry and sunset from index 3 of
                // yester_list, which must hold at least four items.
                if (AppInfo.yesterOrtoday == 0) {
                    CityForeCastInfo yesterdayInfo = AppInfo.yester_list.get(3);
                    activity.api.reply24HData(AppInfo.UserData, 0, AppInfo.five_list.get(0).getTime_sun_up(), yesterdayInfo.getTime_sun_fall(), size, hours, phenomena, temperatures);
                    break;
                }
                // With 1, sunrise comes from five_list index 1 and sunset from index 0, so
                // five_list needs at least two entries.
                if (AppInfo.yesterOrtoday == 1) {
                    activity.api.reply24HData(AppInfo.UserData, 0, AppInfo.five_list.get(1).getTime_sun_up(), AppInfo.five_list.get(0).getTime_sun_fall(), size, hours, phenomena, temperatures);
                    break;
                }
                // Any other yesterOrtoday value replies with status 1 and empty arrays but still
                // the real size.
                activity.api.reply24HData(AppInfo.UserData, 1, "", "", size, new String[0], new int[0], new int[0]);
                break;
            }
            case 288:
                activity.api.reply24HData(AppInfo.UserData, 0, AppInfo.five_list.get(1).getTime_sun_up(), AppInfo.five_list.get(0).getTime_sun_fall(), 0, new String[0], new int[0], new int[0]);
                break;
            default:
                break;
        }
    }
}
