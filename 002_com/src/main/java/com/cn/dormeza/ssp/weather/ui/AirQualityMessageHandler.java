/*
 * Receives air-quality results on the handler's thread, copies them into static fields of
 * WeatherDataManager, then calls the activity's replyAirQuality. Current-reading messages set
 * dataStage to 1 on success or -1 on failure, and the success case fills airQualityInfo. Trend
 * messages set noticeCount to 1 or -1, and the success case rebuilds aqiValues. Every case updates
 * its flag before replying, so replyAirQuality reads the value that was just set.
 */
package com.cn.dormeza.ssp.weather.ui;

import com.neusoft.weather.bean.AQI_Info;
import android.os.Handler;
import android.os.Message;

import com.cn.dormeza.ssp.weather.data.WeatherDataManager;
import com.neusoft.ssp.api.SSP_WEATHER_API;

import java.util.ArrayList;

// ======================== AirQualityMessageHandler ========================

/**
 * 空气质量消息处理器，负责处理空气质量和AQI趋势相关的消息
 */
final class AirQualityMessageHandler extends Handler {

	final MainActivity2 activity;

	AirQualityMessageHandler(MainActivity2 activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		com.neusoft.weather.bean.RichAQI_Info weather = null;
		switch (msg.what) {
		// 空气质量加载成功：解析数据并回复
		case 289:
			weather = (com.neusoft.weather.bean.RichAQI_Info) msg.obj;
			SSP_WEATHER_API.AirQualityInfo airQualityInfo = activity.sspApi.newAirQualityInfo();
			WeatherDataManager.dataStage = 1;
			airQualityInfo.pm25 = weather.getPM2_5();
			airQualityInfo.aqi = weather.getAQI();
			airQualityInfo.pm10 = weather.getPM10();
			airQualityInfo.so2 = weather.getSO2();
			airQualityInfo.no2 = weather.getNO2();
			airQualityInfo.co = weather.getCO();
			airQualityInfo.o3 = weather.getO3();
			airQualityInfo.air_grade = weather.getPolluteGrade();
			airQualityInfo.aqi_rank = weather.getCurrentRank();
			airQualityInfo.aqi_discribe = weather.getEffect();
			// The new object replaces the shared one only after every field has been filled.
			WeatherDataManager.airQualityInfo = airQualityInfo;
			activity.replyAirQuality();
			break;
		// 空气质量加载失败
		case 290:
			// On failure the earlier airQualityInfo stays in place; only dataStage changes.
			WeatherDataManager.dataStage = -1;
			activity.replyAirQuality();
			break;
		// AQI趋势数据加载成功：解析趋势列表并回复
		case 295:
			WeatherDataManager.noticeCount = 1;
			ArrayList<AQI_Info> cityInfo = (ArrayList<AQI_Info>)msg.obj;
			SSP_WEATHER_API.AqiValue aqiValue = null;
			// A new list replaces the old one instead of clearing it. Each success therefore holds
			// only this message's points, and an empty input leaves an empty list.
			WeatherDataManager.aqiValues = new ArrayList<SSP_WEATHER_API.AqiValue>();
			for(int index = 0; index < cityInfo.size(); index++) {
				aqiValue = activity.sspApi.newAqiValue();
				// Keeps the two characters at indexes 11 and 12 of the time string; a string
				// shorter than 13 characters throws.
				aqiValue.aqi_time = cityInfo.get(index).getTime().substring(11, 13);
				aqiValue.aqi_value = cityInfo.get(index).getAqi();
				WeatherDataManager.aqiValues.add(aqiValue);
			}
			activity.replyAirQuality();
			break;
		// AQI趋势数据加载失败
		case 296:
			WeatherDataManager.noticeCount = -1;
			activity.replyAirQuality();
			break;
		}
	}
}
