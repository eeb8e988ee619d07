package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.weather.bean.RichAQI_Info;
import com.neusoft.weather.bean.WeatherInfo;

import java.util.ArrayList;

/**
 * Handler that caches each request result in carUrlFlagMap under keys prefixed by arg1, then tells
 * the activity that request finished.
 */
class MainStartActivityClosure5 extends Handler {
    final MainStartActivity activity;

    MainStartActivityClosure5(MainStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int arg1 = message.arg1;
        switch (message.what) {
            case 273:
                // arg2 says whether the forecast list starts with today or yesterday; 0 also
                // triggers the background thread.
                AppInfo.yesterOrtoday = message.arg2;
                if (AppInfo.five_list != null) {
                    AppInfo.five_list = null;
                }
                AppInfo.five_list = (ArrayList) message.obj;
                // Keys join arg1 and a suffix, so for arg1 7 the flag goes under "7fiveflag" and
                // the list under "7fivelist".
                AppInfo.carUrlFlagMap.put(arg1 + "fiveflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(arg1 + "fivelist", AppInfo.five_list);
                if (AppInfo.yesterOrtoday == 0) {
                    new Thread(new MainStartActivityClosure5x1(this)).start();
                }
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 274:
                // Failure stores flag -1 and a null entry so readers see a finished but empty
                // result.
                AppInfo.carUrlFlagMap.put(arg1 + "fiveflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(arg1 + "fivelist", null);
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 275:
                AppInfo.liveData = (WeatherInfo) message.obj;
                AppInfo.carUrlFlagMap.put(arg1 + "liveflag", 1);
                AppInfo.carUrlFlagMap.put(arg1 + "livedata", AppInfo.liveData);
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 276:
                AppInfo.carUrlFlagMap.put(arg1 + "liveflag", -1);
                AppInfo.carUrlFlagMap.put(arg1 + "livedata", null);
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 279:
                if (AppInfo.yester_list != null) {
                    AppInfo.yester_list = null;
                }
                AppInfo.yester_list = (ArrayList) message.obj;
                AppInfo.carUrlFlagMap.put(arg1 + "yesterflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(arg1 + "yesterlist", AppInfo.yester_list);
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 280:
                AppInfo.carUrlFlagMap.put(arg1 + "yesterflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(arg1 + "yesterlist", null);
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 289: {
                RichAQI_Info aqiInfo = (RichAQI_Info) message.obj;
                // Unlike the live and forecast cases, this also overwrites the global aqiValue and
                // aqiGrade shown elsewhere.
                AppInfo.aqiValue = aqiInfo.getAQI();
                AppInfo.aqiGrade = aqiInfo.getPolluteGrade();
                AppInfo.carUrlFlagMap.put(arg1 + "airflag", 1);
                AppInfo.carUrlFlagMap.put(arg1 + "aqiInfo", aqiInfo);
                activity.isTodayRequestFinished("" + arg1);
                break;
            }
            case 290:
                AppInfo.carUrlFlagMap.put(arg1 + "airflag", -1);
                AppInfo.carUrlFlagMap.put(arg1 + "aqiInfo", null);
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 297: {
                AppInfo.warnFlag = 1;
                String warnStr = (String) message.obj;
                AppInfo.carUrlFlagMap.put(arg1 + "warnflag", Integer.valueOf(1));
                AppInfo.carUrlFlagMap.put(arg1 + "warnStr", warnStr);
                activity.isTodayRequestFinished("" + arg1);
                break;
            }
            case 304:
                AppInfo.carUrlFlagMap.put(arg1 + "warnflag", Integer.valueOf(-1));
                AppInfo.carUrlFlagMap.put(arg1 + "warnStr", "请求预警失败");
                activity.isTodayRequestFinished("" + arg1);
                break;
            case 305:
                // A reply with no warning is stored with flag -1 and empty text, the same flag as
                // a failed request.
                AppInfo.carUrlFlagMap.put(arg1 + "warnflag", -1);
                AppInfo.carUrlFlagMap.put(arg1 + "warnStr", "");
                activity.isTodayRequestFinished("" + arg1);
                break;
            // Unknown codes do not call isTodayRequestFinished.
            default:
                break;
        }
    }
}
