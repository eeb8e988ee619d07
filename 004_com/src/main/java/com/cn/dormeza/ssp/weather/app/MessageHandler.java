/*
 * Receives the results of the per-city weather requests on the handler's thread. msg.arg1 is the
 * area id, and WeatherManager.dataCache maps it to an Integer counter that must exist before any
 * message arrives. Each success code stores its payload in a WeatherManager field and in dataCache
 * under the area id plus a suffix, then adds 1 to the counter. Each failure code sets the counter
 * to -1. After the switch, -1 triggers onWeatherLoadFailed, and a count of exactly 5 triggers
 * onWeatherLoaded.
 */
package com.cn.dormeza.ssp.weather.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.neusoft.weather.model.CityCache;
import com.neusoft.weather.model.HourlyWeatherReport;

import java.util.ArrayList;
import java.util.List;

/**
 * 请求数据后返回的消息处理类
 */
class MessageHandler extends Handler {

    @Override
    public void handleMessage(Message msg) {
        // Both stay 0 unless the message supplies them; only the five-day codes read
        // isInsertOrUpdate, and the index and hourly codes supply no position.
        int isInsertOrUpdate = 0;
        int position = 0;
        String areaID = msg.arg1 + "";
        // Once an area has failed, every later result for it is dropped, so the failure callback
        // runs once per failed load.
        if (((Integer) WeatherManager.dataCache.get(areaID)) == -1) {
            return;
        }
        switch (msg.what) {
            // 273 is five-day success: arg2 carries the data source, and the bundle carries
            // position and isInsertOrUpdate.
            case 273:
                Log.v("ssp", "five成功+" + areaID);
                Bundle bundle2 = msg.getData();
                isInsertOrUpdate = bundle2.getInt("isInsertOrUpdate");
                position = bundle2.getInt("position");
                WeatherManager.hourCount = 1;
                WeatherManager.dataSource = msg.arg2;
                WeatherManager.fiveDayData = (ArrayList) msg.obj;
                // There are five success codes (273, 275, 277, 279, 281); counting from 0, all
                // five together bring the counter to 5.
                WeatherManager.dataCache.put(areaID, ((Integer) WeatherManager.dataCache.get(areaID)) + 1);
                WeatherManager.dataCache.put(areaID + "five_list", msg.obj);
                Log.v("log", "fiveList:" + WeatherManager.dataCache.get(areaID + "five_list"));
                break;
            case 274:
                Log.v("ssp", "five失败" + areaID);
                Bundle bundle3 = msg.getData();
                isInsertOrUpdate = bundle3.getInt("isInsertOrUpdate");
                position = bundle3.getInt("position");
                WeatherManager.hourCount = -1;
                WeatherManager.dataCache.put(areaID, -1);
                break;
            case 275:
                Log.v("ssp", "live成功" + areaID);
                WeatherManager.pendingTasks = 1;
                WeatherManager.liveInfo = (CityCache) msg.obj;
                // For live results the position arrives in arg2 rather than in a bundle.
                position = msg.arg2;
                WeatherManager.dataCache.put(areaID, ((Integer) WeatherManager.dataCache.get(areaID)) + 1);
                WeatherManager.dataCache.put(areaID + "live_info", msg.obj);
                Log.v("log", "liveInfos:" + WeatherManager.dataCache.get(areaID + "live_info"));
                break;
            case 276:
                Log.v("ssp", "live失败" + areaID);
                position = msg.arg2;
                WeatherManager.pendingTasks = -1;
                WeatherManager.dataCache.put(areaID, -1);
                break;
            case 277:
                Log.v("ssp", "index成功" + areaID);
                WeatherManager.successCount = 1;
                WeatherManager.indexDataList = (List) msg.obj;
                WeatherManager.dataCache.put(areaID, ((Integer) WeatherManager.dataCache.get(areaID)) + 1);
                WeatherManager.dataCache.put(areaID + "index", msg.obj);
                Log.v("log", "indexData:" + WeatherManager.dataCache.get(areaID + "index"));
                break;
            case 278:
                Log.v("ssp", "index失败" + areaID);
                WeatherManager.successCount = -1;
                WeatherManager.dataCache.put(areaID, -1);
                break;
            case 279:
                Log.v("ssp", "yester成功" + areaID);
                position = msg.arg2;
                WeatherManager.yesterdayData = (ArrayList) msg.obj;
                WeatherManager.dayCount = 1;
                WeatherManager.dataCache.put(areaID, ((Integer) WeatherManager.dataCache.get(areaID)) + 1);
                WeatherManager.dataCache.put(areaID + "yester_list", msg.obj);
                Log.v("log", "yesterList:" + WeatherManager.dataCache.get(areaID + "yester_list"));
                break;
            case 280:
                Log.v("ssp", "yester失败" + areaID);
                position = msg.arg2;
                WeatherManager.dayCount = -1;
                WeatherManager.dataCache.put(areaID, -1);
                break;
            case 281:
                Log.v("ssp", "24h成功" + areaID);
                WeatherManager.failCount = 1;
                WeatherManager.hourForecast = (HourlyWeatherReport) msg.obj;
                WeatherManager.dataCache.put(areaID, ((Integer) WeatherManager.dataCache.get(areaID)) + 1);
                WeatherManager.dataCache.put(areaID + "hour24", msg.obj);
                Log.v("log", "hour24Data:" + WeatherManager.dataCache.get(areaID + "hour24"));
                break;
            // The hourly failure code is 288, not the next number after 281.
            case 288:
                Log.v("ssp", "24h失败" + areaID);
                WeatherManager.failCount = -1;
                WeatherManager.dataCache.put(areaID, -1);
                break;
            default:
                break;
        }
        if (((Integer) WeatherManager.dataCache.get(areaID)) == -1) {
            WeatherManager.onWeatherLoadFailed(position, areaID, WeatherManager.currentActivity, isInsertOrUpdate);
        }

        Log.v("ssp", areaID + "(Integer) AppInfo.urlFlagMap.get(areaID):" + (Integer) WeatherManager.dataCache.get(areaID));
        // Completion needs every request to succeed. Example: four successes leave the counter at
        // 4 with no callback. Any failure leaves -1, and the guard above then ignores further
        // messages.
        if (((Integer) WeatherManager.dataCache.get(areaID)) == 5) { // 完整的数据只有在所有数据都请求完毕后

            Log.v("ssp", "请求数据成功" + areaID);

            WeatherManager.onWeatherLoaded(position, areaID, WeatherManager.currentActivity, isInsertOrUpdate);
        }
    }
}
