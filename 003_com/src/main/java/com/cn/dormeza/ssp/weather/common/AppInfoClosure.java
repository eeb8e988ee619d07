package com.cn.dormeza.ssp.weather.common;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.neusoft.weather.bean.PointForeCastInfos;
import com.neusoft.weather.bean.WeatherInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Gathers the five weather replies for one area; the per-area counter in urlFlagMap goes up by one
 * on each success and is set to -1 on any failure.
 */
class AppInfoClosure extends Handler {
    @Override
    public void handleMessage(Message msg) {
        int pos = 0;
        String areaId = "" + msg.arg1;

        // An area already marked as failed ignores later replies, so one failure is reported only
        // once.
        if ((Integer) AppInfo.urlFlagMap.get(areaId) == -1) {
            return;
        }
        int insertFlag = 0;
        switch (msg.what) {
            case Constants.FIVE_WEATHER_SUCCESS:// 请求5天天气预报成功
                Log.v("ssp", "five成功+" + areaId);
                Bundle data = msg.getData();
                // Only the five-day replies carry the insert/update flag and position in a Bundle;
                // the others pass the position in arg2 or not at all.
                insertFlag = data.getInt("isInsertOrUpdate");
                pos = data.getInt("position");
                AppInfo.fiveWearherFlag = 1;
                AppInfo.yesterOrtoday = msg.arg2;
                AppInfo.m_five_list = (ArrayList) msg.obj;
                // The cached result goes under the area id plus a suffix, so one map holds both
                // the counter and the data.
                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
                AppInfo.urlFlagMap.put(areaId + "five_list", msg.obj);
                Log.v("log",
                        "fiveList:" + AppInfo.urlFlagMap.get(areaId + "five_list"));
                break;
            case Constants.FIVE_WEATHER_FAILED:
                // 请求5天天气预报失败
                Log.v("ssp", "five失败" + areaId);
                Bundle datab = msg.getData();
                insertFlag = datab.getInt("isInsertOrUpdate");
                pos = datab.getInt("position");
                AppInfo.fiveWearherFlag = -1;
                AppInfo.urlFlagMap.put(areaId, -1);
                break;
            case Constants.LIVE_WEATHER_SUCCESS:// 请求实况天气成功
                Log.v("ssp", "live成功" + areaId);
                pos = msg.arg2;
                AppInfo.liveWeahterFlag = 1;
                AppInfo.m_livedata = (WeatherInfo) msg.obj;
                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
                AppInfo.urlFlagMap.put(areaId + "live_info", msg.obj);
                Log.v("log",
                        "liveInfos:" + AppInfo.urlFlagMap.get(areaId + "live_info"));
                break;
            case Constants.LIVE_WEATHER_FAILED:
                // 请求实况天气失败
                Log.v("ssp", "live失败" + areaId);
                pos = msg.arg2;
                AppInfo.liveWeahterFlag = -1;
                AppInfo.urlFlagMap.put(areaId, -1);
                break;
            // Index and 24-hour replies leave pos at 0, so if one of them is the last reply, the
            // success or failure callback gets position 0.
            case Constants.INDEX_WEATHER_SUCCESS:
                // 请求指数天气成功
                Log.v("ssp", "index成功" + areaId);
                AppInfo.indexFlag = 1;
                AppInfo.m_indexdata = (List) msg.obj;
                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
                AppInfo.urlFlagMap.put(areaId + "index", msg.obj);
                Log.v("log", "indexData:" + AppInfo.urlFlagMap.get(areaId + "index"));
                break;
            case Constants.INDEX_WEATHER_FAILED:
                // 请求指数天气失败
                Log.v("ssp", "index失败" + areaId);
                AppInfo.indexFlag = -1;
                AppInfo.urlFlagMap.put(areaId, -1);
                break;
            case Constants.YESTERDAY_WEATHER_SUCCESS:
                // 请求昨天天气成功
                Log.v("ssp", "yester成功" + areaId);
                pos = msg.arg2;
                AppInfo.m_yester_list = (ArrayList) msg.obj;
                AppInfo.yestFlag = 1;
                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
                AppInfo.urlFlagMap.put(areaId + "yester_list", msg.obj);
                Log.v("log",
                        "yesterList:" + AppInfo.urlFlagMap.get(areaId + "yester_list"));
                break;
            case Constants.YESTERDAY_WEATHER_FAILED:
                // 请求昨天天气失败
                Log.v("ssp", "yester失败" + areaId);
                pos = msg.arg2;
                AppInfo.yestFlag = -1;
                AppInfo.urlFlagMap.put(areaId, -1);
                break;
            case Constants.HOUR24_WEATHER_SUCCESS:
                // 请求24小时天气成功
                Log.v("ssp", "24h成功" + areaId);
                AppInfo.h24Flag = 1;
                AppInfo.m_data24h_list = (PointForeCastInfos) msg.obj;
                AppInfo.urlFlagMap.put(areaId, (Integer) AppInfo.urlFlagMap.get(areaId) + 1);
                AppInfo.urlFlagMap.put(areaId + "hour24", msg.obj);
                Log.v("log", "hour24Data:" + AppInfo.urlFlagMap.get(areaId + "hour24"));
                break;
            case Constants.HOUR24_WEATHER_FAILED:
                // 请求24小时天气失败
                Log.v("ssp", "24h失败" + areaId);
                AppInfo.h24Flag = -1;
                AppInfo.urlFlagMap.put(areaId, -1);
                break;
            default:
                break;
        }
        // Failure is reported once, on the reply that sets -1; after that the check at the top
        // drops any later replies.
        if ((Integer) AppInfo.urlFlagMap.get(areaId) == -1) {
            AppInfo.isRequestFalied(pos, areaId, AppInfo.activityAPP, insertFlag);
        }
        Log.v("ssp", areaId + "(Integer) AppInfo.urlFlagMap.get(areaID):" + (Integer) AppInfo.urlFlagMap.get(areaId));
        // 5 means all five requests succeeded (five-day, live, index, yesterday, 24-hour); a sixth
        // success for the same area would go past 5 and never fire this again.
        if ((Integer) AppInfo.urlFlagMap.get(areaId) == 5) {
            Log.v("ssp", "请求数据成功" + areaId);
            AppInfo.isRequestSuccess(pos, areaId, AppInfo.activityAPP, insertFlag);
        }
    }
}
