/*
 * Handles the reply messages of the five weather requests for an area, whose id arrives in arg1.
 * requestCache keeps one Integer per area id: each success adds one and stores the reply under the
 * id plus a suffix, and any failure sets it to -1. Each request also sets its own
 * WeatherDataManager status field to 1 or -1, and on success copies the reply into a shared field.
 * After the switch, a value of -1 calls the failure callback, and a value of exactly 5 calls the
 * ready callback with the current activity.
 */
package com.cn.dormeza.ssp.weather.data;

import com.neusoft.weather.bean.PointForeCastInfos;
import com.neusoft.weather.bean.WeatherInfo;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;


import java.util.ArrayList;
import java.util.List;

final class MessageHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
        // arg1 becomes the string key. For example, area 101 uses key "101", and its replies are
        // stored under keys such as "101hour24" and "101five_list".
        String areaID = msg.arg1 + "";//获取区域ID
        // An Integer entry for the area must already exist, because a missing one fails when
        // unboxed. Once an area is marked -1, its later replies return here, so the failure
        // callback below runs only for the reply that set -1.
        if ((Integer) WeatherDataManager.requestCache.get(areaID) == -1) {
            return;
        }
        switch (msg.what) {
            // Cases come in failure/success pairs, one pair per request. Every failure branch
            // writes -1 both to its status field and to the area's counter.
            case 288://如果24h失败
                Log.v("ssp", "24h失败" + areaID);
                WeatherDataManager.retryCount = -1;
                WeatherDataManager.requestCache.put(areaID, -1);
                break;
            case 281://如果24h处理成功
                Log.v("ssp", "24h成功" + areaID);
                WeatherDataManager.retryCount = 1;
                WeatherDataManager.hour24Info = (PointForeCastInfos) msg.obj;
                // Read-then-put increment. Handler messages are processed one at a time on the
                // handler's thread, so replies for one area are counted one after another.
                WeatherDataManager.requestCache.put(areaID, (Integer) WeatherDataManager.requestCache.get(areaID) + 1);
                //将24h信息存储在requestCache中
                WeatherDataManager.requestCache.put(areaID + "hour24", msg.obj);
                Log.v("log", "hour24Data:" + WeatherDataManager.requestCache.get(areaID + "hour24"));
                break;
            case 280://如果前一天和当天失败
                Log.v("ssp", "yester失败" + areaID);
                int position = msg.arg2;
                WeatherDataManager.weatherLoadCount = -1;
                WeatherDataManager.requestCache.put(areaID, -1);
                break;
            case 279://如果前一天和当天成功
                Log.v("ssp", "yester成功" + areaID);
                position = msg.arg2;
                WeatherDataManager.tomorrowDetailList = (ArrayList) msg.obj;
                WeatherDataManager.weatherLoadCount = 1;
                WeatherDataManager.requestCache.put(areaID, (Integer) WeatherDataManager.requestCache.get(areaID) + 1);
                WeatherDataManager.requestCache.put(areaID + "yester_list", msg.obj);
                Log.v("log", "yesterList:" + WeatherDataManager.requestCache.get(areaID + "yester_list"));
                break;
            case 276://如果实况失败
                Log.v("ssp", "live失败" + areaID);
                position = msg.arg2;
                WeatherDataManager.refreshStep = -1;
                WeatherDataManager.requestCache.put(areaID, -1);
                break;
            case 275://如果实况成功
                Log.v("ssp", "live成功" + areaID);
                position = msg.arg2;
                WeatherDataManager.refreshStep = 1;
                WeatherDataManager.liveInfo = (WeatherInfo) msg.obj;
                WeatherDataManager.requestCache.put(areaID, (Integer) WeatherDataManager.requestCache.get(areaID) + 1);
                WeatherDataManager.requestCache.put(areaID + "live_info", msg.obj);
                Log.v("log", "liveInfos:" + WeatherDataManager.requestCache.get(areaID + "live_info"));
                break;
            case 274://如果未来五天预报失败
                Log.v("ssp", "five失败" + areaID);
                Bundle data = msg.getData();//获取Bundle对象
                int isInsertOrUpdate = data.getInt("isInsertOrUpdate");
                position = data.getInt("position");
                WeatherDataManager.weatherErrorCount = -1;
                WeatherDataManager.requestCache.put(areaID, -1);
                break;
            case 273://如果未来五天预报成功
                Log.v("ssp", "five成功+" + areaID);
                data = msg.getData();
                isInsertOrUpdate = data.getInt("isInsertOrUpdate");
                position = data.getInt("position");
                WeatherDataManager.weatherErrorCount = 1;
                // In this success case arg2 is copied into forecastOffset; in the other replies
                // arg2 is read as a position.
                WeatherDataManager.forecastOffset = msg.arg2;
                WeatherDataManager.todayDetailList = (ArrayList) msg.obj;
                WeatherDataManager.requestCache.put(areaID, (Integer) WeatherDataManager.requestCache.get(areaID) + 1);
                WeatherDataManager.requestCache.put(areaID + "five_list", msg.obj);
                Log.v("log", "fiveList:" + WeatherDataManager.requestCache.get(areaID + "five_list"));
                break;
            case 278://如果生活指数失败
                Log.v("ssp", "index失败" + areaID);
                WeatherDataManager.forecastDayCount = -1;
                WeatherDataManager.requestCache.put(areaID, -1);
                break;
            case 277://如果生活指数成功
                Log.v("ssp", "index成功" + areaID);
                WeatherDataManager.forecastDayCount = 1;
                WeatherDataManager.indexDataRecords = (List) msg.obj;
                WeatherDataManager.requestCache.put(areaID, (Integer) WeatherDataManager.requestCache.get(areaID) + 1);
                WeatherDataManager.requestCache.put(areaID + "index", msg.obj);
                Log.v("log", "indexData:" + WeatherDataManager.requestCache.get(areaID + "index"));
                break;
            default:
                break;
        }
        //请求网络失败提示
        if ((Integer) WeatherDataManager.requestCache.get(areaID) == -1) {
            Activity activity = WeatherDataManager.currentActivity;
            // Reached on the failure message itself, because this check comes after the switch has
            // written -1.
            WeatherDataManager.onWeatherRequestFailed(areaID);
        }

        Log.v("ssp", areaID + "(Integer) AppInfo.urlFlagMap.get(areaID):" + WeatherDataManager.requestCache.get(areaID));
        //五项请求全部成功
        if ((Integer) WeatherDataManager.requestCache.get(areaID) == 5) {
            Log.v("ssp", "请求数据成功" + areaID);
            // If the count starts at 0, the fifth success takes it from 4 to 5 and triggers this
            // call. A repeated success would push it to 6 and skip this call, since the check
            // needs exactly 5.
            WeatherDataManager.onWeatherDataReady(areaID, WeatherDataManager.currentActivity);
        }
    }
}
