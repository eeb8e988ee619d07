/*
 * Receives location results for AddCityActivity on the handler's looper. Message 321 carries the
 * located name in obj, and a matching city becomes WeatherManager.currentAreaCode. If that city is
 * already saved, its GPS flag is set and CityManagerActivity is asked to refresh with message 272;
 * otherwise its weather is requested. Messages 324 and 325 only show failure toasts.
 */
package com.cn.dormeza.ssp.weather.citymanage;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.app.WeatherManager;
import com.cn.dormeza.ssp.weather.model.DayWeather;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

class GpsResultHandler extends Handler {
    final AddCityActivity activity;

    GpsResultHandler(AddCityActivity addCityActivity) {
        this.activity = addCityActivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 321:
                this.activity.gpsDialog.dismiss();
                // The located name has one trailing character cut off before the city lookup, so
                // an empty string would throw here; a name with no match is reported as a
                // location failure.
                String obj = message.obj.toString();
                DayWeather findCityByName = AddCityActivity.cityDataManager.findCityByNamePrefix(obj.substring(0, obj.length() - 1));
                if (findCityByName == null) {
                    Toast.makeText(this.activity, "定位失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                FiveDataDao fiveDataDao = new FiveDataDao(this.activity);
                // The found city's getDate() is used as its city code throughout. currentAreaCode
                // is set before the saved-city check, so it changes in both branches.
                WeatherManager.currentAreaCode = findCityByName.getDate();
                if (fiveDataDao.queryByCityCode(findCityByName.getDate()).size() > 0) {
                    Toast.makeText(this.activity, this.activity.getResources().getString(R.string.gps_has_added), Toast.LENGTH_SHORT).show();
                    // A second DAO clears every GPS flag first and then sets flag 1 for this
                    // city's code. The update is therefore the last write.
                    FiveDataDao fiveDataDao2 = new FiveDataDao(this.activity);
                    fiveDataDao2.clearGpsFlags();
                    fiveDataDao2.updateGpsFlag(1, findCityByName.getDate());
                    fiveDataDao2.close();
                    CityManagerActivity.refreshHandler.obtainMessage(272).sendToTarget();
                    fiveDataDao.close();
                } else {
                    // The city is not stored yet, so its weather is requested through
                    // WeatherManager with this activity as the context and 0 as the last argument.
                    WeatherManager.requestGpsCityWeather(findCityByName, this.activity, 0);
                }
                // Both branches end with this toast. It uses getWeek() as the city's display name.
                Toast.makeText(this.activity, "定位城市为：" + findCityByName.getWeek(), Toast.LENGTH_SHORT).show();
                return;
            case 324:
                this.activity.gpsDialog.dismiss();
                Toast.makeText(this.activity, "定位失败", Toast.LENGTH_SHORT).show();
                return;
            // Unlike 321 and 324, this case leaves gpsDialog open.
            case 325:
                Toast.makeText(this.activity, "请求天气数据失败", Toast.LENGTH_SHORT).show();
                return;
            default:
                return;
        }
    }
}
