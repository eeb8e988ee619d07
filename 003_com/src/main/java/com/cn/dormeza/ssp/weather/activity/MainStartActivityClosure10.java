package com.cn.dormeza.ssp.weather.activity;

import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.common.AppInfo;
import com.neusoft.ssp.api.SSP_WEATHER_API;
import com.neusoft.weather.bean.AQI_Info;
import com.neusoft.weather.bean.RichAQI_Info;

import java.util.ArrayList;

//接收空气质量返回数据handled
class MainStartActivityClosure10 extends Handler {
	final MainStartActivity activity;

	MainStartActivityClosure10(MainStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Each result sets a flag to 1 on success or -1 on failure, then calls
		// IsCarAirQualityRequestFinished so the final reply can wait for both air and AQI results.
		switch (msg.what) {
		case 289:
			RichAQI_Info info = (RichAQI_Info)msg.obj;
			SSP_WEATHER_API.AirQualityInfo aii = activity.api.newAirQualityInfo();
			AppInfo.airFlag = 1;
			aii.pm25 = info.getPM2_5();
			aii.aqi = info.getAQI();
			aii.pm10 = info.getPM10();
			aii.so2 = info.getSO2();
			aii.no2 = info.getNO2();
			aii.co = info.getCO();
			aii.o3 = info.getO3();
			aii.air_grade = info.getPolluteGrade();
			aii.aqi_rank = info.getCurrentRank();
			aii.aqi_discribe = info.getEffect();
			// airInfo is published only after every field is filled in.
			AppInfo.airInfo = aii;
			activity.IsCarAirQualityRequestFinished();
			break;
		case 290:
			AppInfo.airFlag = -1;
			activity.IsCarAirQualityRequestFinished();
			break;
		case 295:
			AppInfo.aqiFlag = 1;
			ArrayList<AQI_Info> list = (ArrayList<AQI_Info>)msg.obj;
			// A fresh list replaces the old one, so stale hourly values never mix with new ones.
			AppInfo.aqiValueList = new ArrayList<>();
			for(int i=0; i<list.size(); i++)
			{
				SSP_WEATHER_API.AqiValue aqiValue = activity.api.newAqiValue();
				// 取时间字符串中的小时部分
				aqiValue.aqi_time = list.get(i).getTime().substring(11, 13);
				aqiValue.aqi_value = list.get(i).getAqi();
				AppInfo.aqiValueList.add(aqiValue);
			}
			activity.IsCarAirQualityRequestFinished();
			break;
		case 296:
			AppInfo.aqiFlag = -1;
			activity.IsCarAirQualityRequestFinished();
			break;
		default :
			break;
		}
	}
}
