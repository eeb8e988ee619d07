/*
 * Handles location results for AddCityActivity. Message 321 carries the located city name in obj.
 * A matched city becomes WeatherDataManager's current area code. If the five-day table already
 * holds rows for that code, the GPS flag is moved to it and CityManagerActivity's refresh handler
 * gets message 272; otherwise requestGpsWeather fetches its weather. Messages 324 and 325 only
 * report failure by toast.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.cn.dormeza.ssp.weather.model.DayWeather;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cn.dormeza.ssp.weather.R;
import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.cn.dormeza.ssp.weather.database.FiveDataDao;

/**
 * 城市选择界面的GPS定位监听器
 */
final class CityLocateHandler extends Handler {

	final AddCityActivity activity;

	CityLocateHandler(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		switch (msg.what) {
		case 321:  // 定位成功时
			activity.gpsDialog.dismiss();
			// obj must be non-null and the name non-empty, because substring(0, length - 1) throws
			// on an empty string.
			String city = msg.obj.toString();
			// The last character of the located name is dropped before lookup; a name with no
			// match is reported as a location failure.
			DayWeather areaInfo = AddCityActivity.dataManager.findCityByNamePrefix(city.substring(0, city.length() - 1));
			if (areaInfo == null) {
				Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
				break;
			}
			FiveDataDao dao = new FiveDataDao(activity);
			WeatherDataManager.currentAreaCode = areaInfo.getDate();
			
			if(dao.queryByCityCode(areaInfo.getDate()).size() > 0) {
				Toast.makeText(activity, activity.getResources().getString(R.string.gps_has_added), Toast.LENGTH_SHORT).show();
				FiveDataDao gpsDao = new FiveDataDao(activity);
				// Every GPS flag is cleared before flag 1 is written for this code.
				gpsDao.clearGpsFlags();
				gpsDao.updateGpsFlag(1, areaInfo.getDate());
				gpsDao.close();
				CityManagerActivity.refreshHandler.obtainMessage(272).sendToTarget();
				dao.close();
			} else {
				WeatherDataManager.requestGpsWeather(areaInfo , activity, 0);
			}

			// Both branches end with this toast, which uses getWeek() of the match as the city
			// name.
			Toast.makeText(activity, "定位城市为："+areaInfo.getWeek(), Toast.LENGTH_SHORT).show();
			break;
		case 325:  // 请求天气数据失败时
			Toast.makeText(activity, "请求天气数据失败", Toast.LENGTH_SHORT).show();
			break;
		case 324:   // 定位失败时
			activity.gpsDialog.dismiss();
			Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
	}
}
